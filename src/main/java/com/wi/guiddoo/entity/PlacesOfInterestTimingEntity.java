package com.wi.guiddoo.entity;

/**
 * One opening-time line of a place of interest.
 */
public class PlacesOfInterestTimingEntity {

    /**
     * Each entry holds one line of opening times as free text.
     */
    private String timings;

    public String getTimings() {
        return timings;
    }

    public void setTimings(String timings) {
        this.timings = timings;
    }
}
