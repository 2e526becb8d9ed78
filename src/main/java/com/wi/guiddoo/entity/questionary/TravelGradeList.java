/*
 * Gson fills id and grade from the same-named JSON keys; either stays null when its key is absent,
 * and @Expose keeps both under an exposed-only Gson.
 */
package com.wi.guiddoo.entity.questionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one entry of "Travel_Grade_List".
 */
public class TravelGradeList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("grade")
    @Expose
    private String grade;

    public String getId() {
        return id;
    }

    public String getGrade() {
        return grade;
    }
}
