/*
 * Holds one recommendation's name, icon path, ids and display number, plus a public location list
 * that starts empty and is filled by appending. The detail id is a String while the recommendation
 * id is an int defaulting to 0.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One top recommendation of the city, with its locations.
 */
public class RecomendationEntity {

    private String city_Recomendation_Detail_Id;
    private int display_Number;
    private String icon_Path;
    private String top_Recomendation;
    private int top_Recomendation_Id;
    /**
     * Created with the object, so it is empty rather than null when no locations are added.
     */
    public List<LocationEntity> location = new ArrayList<LocationEntity>();

    public void setCity_Recomendation_Detail_Id(String city_Recomendation_Detail_Id) {
        this.city_Recomendation_Detail_Id = city_Recomendation_Detail_Id;
    }

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public String getIcon_Path() {
        return icon_Path;
    }

    public void setIcon_Path(String icon_Path) {
        this.icon_Path = icon_Path;
    }

    public void setTop_Recomendation(String top_Recomendation) {
        this.top_Recomendation = top_Recomendation;
    }

    public void setTop_Recomendation_Id(int top_Recomendation_Id) {
        this.top_Recomendation_Id = top_Recomendation_Id;
    }
}
