/*
 * A mutable record of one place: name and id, address, contact, cost figures, cuisine,
 * coordinates, photo, description, a single timing text and kind-specific type fields, with
 * getters and setters. Background images, thumbnails, reviews and opening-time lines are held in
 * four public lists that start empty and are filled by appending to them.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One restaurant, mall, spa or night-life place with its images, reviews and timings. The rating
 * is kept as the String the server sent.
 */
public class GuiddooPlacesOfInterest {

    private String rating;
    private String address;
    private String contactNo;
    /**
     * Both cost values are free text as received, so any currency or amount parsing is left to the
     * caller.
     */
    private String cost;
    private String costForTwoPeople;
    private String cuisine;
    /**
     * Coordinates are doubles defaulting to 0.0, so an unset place reads as lying at 0,0 rather
     * than as missing.
     */
    private double latitude;
    private double longitude;
    private String photoURL;
    private String placeofInterst;
    private String placeofInterstId;
    /**
     * Massage, music and shopping types sit side by side on every place; each stays null until its
     * own setter is called, so readers should expect null in any of them.
     */
    private String massageType;
    private String musicType;
    private String shoppingType;
    /**
     * timing holds one String, while the timings list below holds one entry per opening-time line;
     * the two are set separately and are not kept in step.
     */
    private String timing;
    private String description;
    /**
     * Public lists created with the object; background and thumbnail entries each carry their own
     * display position, and nothing here sorts them by it.
     */
    public List<PlacesOfInterestBackgroundImageEntity> backgroundPath = new ArrayList<PlacesOfInterestBackgroundImageEntity>();
    public List<PlacesOfInterestThumbnailImagesEntity> thumbnailPath = new ArrayList<PlacesOfInterestThumbnailImagesEntity>();
    public List<PlacesOfInterestReviewEntity> reviews = new ArrayList<PlacesOfInterestReviewEntity>();
    public List<PlacesOfInterestTimingEntity> timings = new ArrayList<PlacesOfInterestTimingEntity>();

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCostForTwoPeople() {
        return costForTwoPeople;
    }

    public void setCostForTwoPeople(String costForTwoPeople) {
        this.costForTwoPeople = costForTwoPeople;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPlaceofInterst() {
        return placeofInterst;
    }

    public void setPlaceofInterst(String placeofInterst) {
        this.placeofInterst = placeofInterst;
    }

    public void setPlaceofInterstId(String placeofInterstId) {
        this.placeofInterstId = placeofInterstId;
    }

    public String getMassageType() {
        return massageType;
    }

    public void setMassageType(String massageType) {
        this.massageType = massageType;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public String getShoppingType() {
        return shoppingType;
    }

    public void setShoppingType(String shoppingType) {
        this.shoppingType = shoppingType;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
