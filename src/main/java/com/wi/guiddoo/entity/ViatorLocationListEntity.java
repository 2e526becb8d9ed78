package com.wi.guiddoo.entity;

/**
 * One Viator location of the city, in display order.
 */
public class ViatorLocationListEntity {

    /**
     * position has no setter, so it reads 0 unless filled some other way.
     */
    private int position;

    public int getPosition() {
        return position;
    }
}
