package com.wi.guiddoo.entity;

/**
 * One item a tour does not include.
 */
public class BMGTourExclusionsEntity {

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
