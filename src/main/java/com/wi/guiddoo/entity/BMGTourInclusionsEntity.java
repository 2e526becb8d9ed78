package com.wi.guiddoo.entity;

/**
 * One item a tour includes.
 */
public class BMGTourInclusionsEntity {

    private String title;

    /**
     * The title is the whole item. A null title means none was set.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
