/*
 * Gson reads the name from the capitalised key "Name" but id from lowercase "id", so a response
 * spelling either key differently leaves that field null.
 */
package com.wi.guiddoo.entity.questionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one entry of "Traveller_Interest_List".
 */
public class TravellerInterestList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
