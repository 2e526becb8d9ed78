package com.wi.guiddoo.pojo;

/**
 * Indexes of a location in FragmentUtil.city: its recommendation and its place in that
 * recommendation's locations.
 */
public class AttractionLocationPoJo {

    /**
     * Both fields default to 0, which is also a valid index. An object that was never set points
     * at the first location of the first recommendation.
     */
    private int recomendationPosition;
    private int locationPosition;

    public int getRecomendationPosition() {
        return recomendationPosition;
    }

    public void setRecomendationPosition(int recomendationPosition) {
        this.recomendationPosition = recomendationPosition;
    }

    public int getLocationPosition() {
        return locationPosition;
    }

    public void setLocationPosition(int locationPosition) {
        this.locationPosition = locationPosition;
    }
}
