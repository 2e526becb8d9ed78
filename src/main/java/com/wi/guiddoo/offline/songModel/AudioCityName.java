/*
 * A city name with its list of sub-categories, the top level of the downloaded-audio tree. The
 * setter stores the list it is given without copying it, and the getter returns null until
 * setSubCatagoryArrayList is called.
 */
package com.wi.guiddoo.offline.songModel;

import java.util.ArrayList;

/**
 * One city folder of downloaded audio, with its sub-categories.
 */
public class AudioCityName {

    private String name;
    private ArrayList<SubCatagory> subCatagoryArrayList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SubCatagory> getSubCatagoryArrayList() {
        return subCatagoryArrayList;
    }

    public void setSubCatagoryArrayList(ArrayList<SubCatagory> subCatagoryArrayList) {
        this.subCatagoryArrayList = subCatagoryArrayList;
    }
}
