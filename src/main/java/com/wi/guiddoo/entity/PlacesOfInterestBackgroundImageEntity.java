/*
 * Pairs an image path, which can be read and written, with an int display position that stays 0
 * until its setter is called.
 */
package com.wi.guiddoo.entity;

/**
 * One background image of a place of interest.
 */
public class PlacesOfInterestBackgroundImageEntity {

    private String imagePath;
    private int display_Position;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDisplay_Position(int display_Position) {
        this.display_Position = display_Position;
    }
}
