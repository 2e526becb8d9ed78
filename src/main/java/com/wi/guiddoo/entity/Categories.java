/*
 * Groups one category's id, name and position with two public lists, attractions and locations
 * used as key sights, both created empty. Which list a given category fills is up to the code that
 * builds it.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One category of a location, with its attractions, or with key sights that are locations.
 */
public class Categories implements Serializable {

    private int category_Id;
    private String category;
    private int display_Number;
    /**
     * Unlike the int ids elsewhere in these entities, this id is a String, so it is kept exactly
     * as given, including null.
     */
    private String location_category_Detail_Id;
    public List<AttractionEntity> attractionsEntity = new ArrayList<AttractionEntity>();
    public List<LocationEntity> locationKeySight = new ArrayList<LocationEntity>();

    public void setCategory_Id(int category_Id) {
        this.category_Id = category_Id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public void setLocation_category_Detail_Id(String location_category_Detail_Id) {
        this.location_category_Detail_Id = location_category_Detail_Id;
    }

    public List<AttractionEntity> getAttractionsEntity() {
        return attractionsEntity;
    }
}
