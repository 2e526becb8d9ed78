/*
 * Holds a tour image's path, which can be read back, and a display position that can only be set.
 */
package com.wi.guiddoo.entity;

/**
 * One image of a tour.
 */
public class BMGToursImagesEntity {

    private String imagePath;
    private String displayPosition;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }
}
