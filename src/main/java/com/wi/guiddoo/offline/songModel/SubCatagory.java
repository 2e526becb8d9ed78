/*
 * The middle level of the downloaded-audio tree, between AudioCityName and Audio: a name and an
 * Audio list. The setter stores that list without copying it, and the getter returns null until it
 * is set.
 */
package com.wi.guiddoo.offline.songModel;

import java.util.ArrayList;

/**
 * One sub-category folder of downloaded audio, with its files.
 */
public class SubCatagory {

    private String name;
    private ArrayList<Audio> audioArrayList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Audio> getAudioArrayList() {
        return audioArrayList;
    }

    public void setAudioArrayList(ArrayList<Audio> audioArrayList) {
        this.audioArrayList = audioArrayList;
    }
}
