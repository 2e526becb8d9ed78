package com.wi.guiddoo.pojo;

/**
 * One placeholder tile, shown with the given drawable.
 */
public class RecomendationHorizontalListPoJo {

    private int imageRes;

    public RecomendationHorizontalListPoJo(int imageRes) {
        this.imageRes = imageRes;
    }
}
