package com.wi.guiddoo.pojo;

/**
 * One tile of the key-sight strip: footer name, image address and placeholder drawable.
 */
public class RecomendationKeySightHorizontalListPoJo {

    private String footerName;
    private String backgroundImageURL;
    private int placeholderRes;

    /**
     * The footer name comes before the image address. Both are Strings, so swapping them still
     * compiles.
     */
    public RecomendationKeySightHorizontalListPoJo(String footerName, String backgroundImageURL,
            int placeholderRes) {
        this.footerName = footerName;
        this.backgroundImageURL = backgroundImageURL;
        this.placeholderRes = placeholderRes;
    }

    public String getFooterName() {
        return footerName;
    }

    public String getBackgroundImageURL() {
        return backgroundImageURL;
    }
}
