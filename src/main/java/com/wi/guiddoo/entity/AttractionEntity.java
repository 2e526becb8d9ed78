/*
 * Holds one attraction's text, media paths and ordering number in private fields behind setters
 * and getters, and owns two public child lists, key sights and images, that nest the tree below
 * it. Nothing here checks or sorts values; the lists start empty and are filled by whatever code
 * builds the object.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One attraction of a category, as read from the city JSON, with its key sights and images.
 */
public class AttractionEntity implements Serializable {

    /**
     * The ids are primitive ints, so an id that was never set reads as 0 rather than null.
     */
    private int attraction_Id;
    private String attraction_Name;
    /**
     * Media paths are stored exactly as given; nothing here checks or resolves them, and an unset
     * one is null.
     */
    private String audio_Path;
    private String background_Path;
    private String description;
    /**
     * Returned unchanged by getDisplay_Number; no ordering by it happens in this class.
     */
    private int display_Number;
    private String guides;
    private int location_Category_Attraction_Detail_Id;
    private String thumbnail_Path;
    /**
     * Public and created empty with the object, so callers can add or iterate at once without a
     * null check. Since ArrayList and each shown element class are Serializable, an attraction can
     * be serialized together with its key sights and images as one object graph.
     */
    public List<KeySightEntity> keySights = new ArrayList<KeySightEntity>();
    public List<AttractionImagesEntity> attractionImages = new ArrayList<AttractionImagesEntity>();

    public void setAttraction_Id(int attraction_Id) {
        this.attraction_Id = attraction_Id;
    }

    public String getAttraction_Name() {
        return attraction_Name;
    }

    public void setAttraction_Name(String attraction_Name) {
        this.attraction_Name = attraction_Name;
    }

    public String getAudio_Path() {
        return audio_Path;
    }

    public void setAudio_Path(String audio_Path) {
        this.audio_Path = audio_Path;
    }

    public String getBackground_Path() {
        return background_Path;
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

    public int getDisplay_Number() {
        return display_Number;
    }

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public String getGuides() {
        return guides;
    }

    public void setGuides(String guides) {
        this.guides = guides;
    }

    public void setLocation_Category_Attraction_Detail_Id(int location_Category_Attraction_Detail_Id) {
        this.location_Category_Attraction_Detail_Id = location_Category_Attraction_Detail_Id;
    }

    public String getThumbnail_Path() {
        return thumbnail_Path;
    }

    public void setThumbnail_Path(String thumbnail_Path) {
        this.thumbnail_Path = thumbnail_Path;
    }
}
