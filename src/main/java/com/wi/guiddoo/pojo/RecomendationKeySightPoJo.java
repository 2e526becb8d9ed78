/*
 * Holds one key-sight page's values, set once by the constructor and read through getters.
 */
package com.wi.guiddoo.pojo;

/**
 * One key-sight page: placeholder drawable, title and background image address.
 */
public class RecomendationKeySightPoJo {

    private int imageBG;
    private String title;
    private String backgroundURL;

    /**
     * Title and background address are both Strings, so passing them in the wrong order compiles
     * but shows wrong data.
     */
    public RecomendationKeySightPoJo(int imageBG, String title, String backgroundURL) {
        this.imageBG = imageBG;
        this.title = title;
        this.backgroundURL = backgroundURL;
    }

    public int getImageBG() {
        return imageBG;
    }

    public String getTitle() {
        return title;
    }

    public String getBackgroundURL() {
        return backgroundURL;
    }
}
