/*
 * Mirrors AttractionEntity one level down: a key sight's name, text, media paths and ordering,
 * plus a public, initially empty list of its images. Several fields, such as the ids, background
 * path and display number, have setters but no getters here, so they can be set but not read back
 * through this class.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One key sight of an attraction, with its images.
 */
public class KeySightEntity implements Serializable {

    /**
     * Primitive ids default to 0 when no value is given.
     */
    private int attraction_Keysite_Detail_Id;
    private String audio_Path;
    private String background_Path;
    private String description;
    private int display_Number;
    private String guides;
    private int keysite_Id;
    private String keysite_Name;
    private String thumbnail_Path;
    /**
     * Created empty, so a key sight without images gives an empty list rather than null; its name
     * differs from the other image lists, so code reading it must use this exact field.
     */
    public List<KeySightImagesEntity> keysSightsImages = new ArrayList<KeySightImagesEntity>();

    public void setAttraction_Keysite_Detail_Id(int attraction_Keysite_Detail_Id) {
        this.attraction_Keysite_Detail_Id = attraction_Keysite_Detail_Id;
    }

    public String getAudio_Path() {
        return audio_Path;
    }

    public void setAudio_Path(String audio_Path) {
        this.audio_Path = audio_Path;
    }

    public void setBackground_Path(String background_Path) {
        this.background_Path = background_Path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public String getGuides() {
        return guides;
    }

    public void setKeysite_Id(int keysite_Id) {
        this.keysite_Id = keysite_Id;
    }

    public String getKeysite_Name() {
        return keysite_Name;
    }

    public void setKeysite_Name(String keysite_Name) {
        this.keysite_Name = keysite_Name;
    }

    public String getThumbnail_Path() {
        return thumbnail_Path;
    }

    public void setThumbnail_Path(String thumbnail_Path) {
        this.thumbnail_Path = thumbnail_Path;
    }
}
