/*
 * Gson model for the body of the questionnaire response: the JSON keys Region_List,
 * Travel_Grade_List and Traveller_Interest_List map to three typed lists that Gson fills through
 * reflection. @Expose only takes effect when the Gson instance excludes fields without it. Each
 * list starts as null, so a key missing from the JSON leaves its getter returning null, not an
 * empty list.
 */
package com.wi.guiddoo.entity.questionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetQuestionariesResult {

    @SerializedName("Region_List")
    @Expose
    private List<RegionList> regionList = null;
    @SerializedName("Travel_Grade_List")
    @Expose
    private List<TravelGradeList> travelGradeList = null;
    @SerializedName("Traveller_Interest_List")
    @Expose
    private List<TravellerInterestList> travellerInterestList = null;

    public List<RegionList> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionList> regionList) {
        this.regionList = regionList;
    }

    public List<TravelGradeList> getTravelGradeList() {
        return travelGradeList;
    }

    public void setTravelGradeList(List<TravelGradeList> travelGradeList) {
        this.travelGradeList = travelGradeList;
    }

    public List<TravellerInterestList> getTravellerInterestList() {
        return travellerInterestList;
    }

    public void setTravellerInterestList(List<TravellerInterestList> travellerInterestList) {
        this.travellerInterestList = travellerInterestList;
    }

}
