/*
 * Wraps one image address, stored at construction and returned unchanged by its getter.
 */
package com.wi.guiddoo.pojo;

/**
 * One image of a gallery.
 */
public class LocationImage {

    private String backgroundImageURL;

    public LocationImage(String backgroundImageURL) {
        this.backgroundImageURL = backgroundImageURL;
    }

    public String getBackgroundImageURL() {
        return backgroundImageURL;
    }
}
