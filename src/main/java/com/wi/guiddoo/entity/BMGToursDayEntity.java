package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One day a tour runs on, with its time slots.
 */
public class BMGToursDayEntity {

    private String day;
    /**
     * The list is public and starts empty, so time slots are added to it directly.
     */
    public List<BMGToursTimeEntity> bmgTourTime = new ArrayList<BMGToursTimeEntity>();

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
