/*
 * Holds a slot's start and end as text; nothing parses them or checks that toTime comes after
 * fromTime.
 */
package com.wi.guiddoo.entity;

/**
 * One time slot of a tour day.
 */
public class BMGToursTimeEntity {

    private String fromTime;
    private String toTime;

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
