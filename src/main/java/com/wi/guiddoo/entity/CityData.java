/*
 * A mutable record of one city: identity, background image path, section headers, local transport
 * text, a timestamp and coordinates, plus three public lists of place-of-interest categories,
 * recommendations and location entries that start empty. Getters exist for the background image
 * path, name and country; the other values go in through setters, and the lists are filled by
 * appending.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The city as read from the city JSON: its headers, position, recommendations, places of interest
 * and Viator locations.
 */
public class CityData {

    private String background_Image_Path;
    private String city_Id;
    private String city_Name;
    private String country;
    /**
     * Latitude and longitude are doubles, so a city whose coordinates were never set reads 0.0 for
     * both rather than null.
     */
    private double latitude;
    private String local_Transport;
    private double longitude;
    private String place_of_Interest_Header;
    private String timestamp;
    private String top_Recomendation_Header;
    private String useful_Info_Header;
    /**
     * Public and created with the object, so these lists can be iterated without a null check
     * unless someone assigns null to them.
     */
    public List<PlacesOfInterestCategoriesEntity> placesOfInterest = new ArrayList<PlacesOfInterestCategoriesEntity>();
    public List<RecomendationEntity> recomendation = new ArrayList<RecomendationEntity>();
    public List<ViatorLocationListEntity> viatorData = new ArrayList<ViatorLocationListEntity>();

    public String getBackground_Image_Path() {
        return background_Image_Path;
    }

    public void setBackground_Image_Path(String background_Image_Path) {
        this.background_Image_Path = background_Image_Path;
    }

    public void setCity_Id(String city_Id) {
        this.city_Id = city_Id;
    }

    public String getCity_Name() {
        return city_Name;
    }

    public void setCity_Name(String city_Name) {
        this.city_Name = city_Name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocal_Transport(String local_Transport) {
        this.local_Transport = local_Transport;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlace_of_Interest_Header(String place_of_Interest_Header) {
        this.place_of_Interest_Header = place_of_Interest_Header;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTop_Recomendation_Header(String top_Recomendation_Header) {
        this.top_Recomendation_Header = top_Recomendation_Header;
    }

    public void setUseful_Info_Header(String useful_Info_Header) {
        this.useful_Info_Header = useful_Info_Header;
    }
}
