/*
 * Holds one recommended location: names, place, description, coordinates, media paths, a rating
 * and a flag, plus two public lists, images and categories, that lead down to the category and
 * attraction entities. Coordinates are doubles and ids ints, so unset ones read as 0, while every
 * text field, the rating and the flag included, is a String and reads as null when unset. Nothing
 * here parses, checks or orders these values.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One location of a recommendation, with its images and categories.
 */
public class LocationEntity implements Serializable {

    private String audio_Path;
    /**
     * A flag kept as text rather than a boolean, so callers compare strings and must handle null
     * themselves.
     */
    private String isFromViator;
    /**
     * The rating is text too, so any numeric use needs parsing by the caller.
     */
    private String rating;
    private String background_Path;
    private String city;
    private String country;
    private String description;
    private int display_Number;
    private String floor_Plan_HR_Path;
    /**
     * Latitude and longitude default to 0.0 when never set, so from these values alone an unset
     * location can't be told apart from one at 0,0.
     */
    private double latitude;
    private int location_Id;
    private String location_Name;
    private int location_Recomendation_Detail_Id;
    private double longitude;
    private String things_To_Do;
    private String thumbnail_Path;
    private String tourGuide;
    private String type;
    private String video_Path;
    /**
     * Created empty with the object; getCategories returns this same list, so adding to the
     * returned list changes the location.
     */
    public List<LocationImagesEntity> locationImages = new ArrayList<LocationImagesEntity>();
    public List<Categories> categories = new ArrayList<Categories>();

    public String getAudio_Path() {
        return audio_Path;
    }

    public void setAudio_Path(String audio_Path) {
        this.audio_Path = audio_Path;
    }

    public String getIsFromViator() {
        return isFromViator;
    }

    public void setIsFromViator(String isFromViator) {
        this.isFromViator = isFromViator;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getBackground_Path() {
        return background_Path;
    }

    public void setBackground_Path(String background_Path) {
        this.background_Path = background_Path;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setFloor_Plan_HR_Path(String floor_Plan_HR_Path) {
        this.floor_Plan_HR_Path = floor_Plan_HR_Path;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation_Id(int location_Id) {
        this.location_Id = location_Id;
    }

    public String getLocation_Name() {
        return location_Name;
    }

    public void setLocation_Name(String location_Name) {
        this.location_Name = location_Name;
    }

    public void setLocation_Recomendation_Detail_Id(int location_Recomendation_Detail_Id) {
        this.location_Recomendation_Detail_Id = location_Recomendation_Detail_Id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setThings_To_Do(String things_To_Do) {
        this.things_To_Do = things_To_Do;
    }

    public String getThumbnail_Path() {
        return thumbnail_Path;
    }

    public void setThumbnail_Path(String thumbnail_Path) {
        this.thumbnail_Path = thumbnail_Path;
    }

    public String getTourGuide() {
        return tourGuide;
    }

    public void setTourGuide(String tourGuide) {
        this.tourGuide = tourGuide;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_Path(String video_Path) {
        this.video_Path = video_Path;
    }

    public List<Categories> getCategories() {
        return categories;
    }
}
