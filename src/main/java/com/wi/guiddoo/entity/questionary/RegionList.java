/*
 * Gson fills id and region from the keys named in @SerializedName; @Expose keeps them when Gson
 * counts only exposed fields, and a missing key leaves null.
 */
package com.wi.guiddoo.entity.questionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one entry of "Region_List".
 */
public class RegionList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("region")
    @Expose
    private String region;

    public String getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }
}
