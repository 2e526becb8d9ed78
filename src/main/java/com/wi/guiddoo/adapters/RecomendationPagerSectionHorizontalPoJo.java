/*
 * One tile's values are set together in the constructor and read back through getters; there are
 * no setters.
 */
package com.wi.guiddoo.adapters;

/**
 * One tile of a recommendation section: image, title, section position and guides.
 */
public class RecomendationPagerSectionHorizontalPoJo {

    private String imageURL;
    private String title;
    /**
     * The only number here; guides is kept as text, not as a count or a list.
     */
    private int position;
    private String guides;

    public RecomendationPagerSectionHorizontalPoJo(String imageURL, String title, int position,
            String guides) {
        this.imageURL = imageURL;
        this.title = title;
        this.position = position;
        this.guides = guides;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public String getGuides() {
        return guides;
    }
}
