/*
 * Holds one profile as plain values, every field a string except the background url list. Setters
 * store what they are given with no checks or conversions; latitude, longitude and gender have
 * setters but no getters.
 */
package com.wi.guiddoo.letsmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One Let's Meet profile. Field names are the JSON keys of the server and of the push payload,
 * so Gson fills them. backgroundUrls is not such a key: callers set it from the comma-separated
 * "background_urls" value. Drawer reads it from an intent extra, so it is Serializable.
 */
public class NearbyPeopleProfileModel implements Serializable {

    private String region;
    private String latitude;
    private String longitude;
    private String distance;
    private String isAlreadyLiked;
    private String email;
    private String firstname;
    private String lastname;
    private String gender;
    private String age;
    /**
     * Gson matches this field by its own name, userid, not through getuserId or setuserId, so
     * renaming the field changes which key is read.
     */
    private String userid;
    /**
     * These snake_case names are the JSON keys themselves; renaming any of them to camel case
     * would stop Gson filling it.
     */
    private String last_active;
    private String travello_meter;
    private String user_rating;
    /**
     * Null until a caller sets it. The getter returns this same list, so a caller's changes to it
     * show here, and ArrayList is Serializable, so the model can still travel in an intent extra.
     */
    private ArrayList<String> backgroundUrls;
    private String imageUrl;
    private String gcmId;
    private String message;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsAlreadyLiked() {
        return isAlreadyLiked;
    }

    public void setIsAlreadyLiked(String isAlreadyLiked) {
        this.isAlreadyLiked = isAlreadyLiked;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    /**
     * Despite its spelling, this is the setter that writes age, the field getAge reads.
     */
    public void setAage(String age) {
        this.age = age;
    }

    public String getuserId() {
        return userid;
    }

    public void setuserId(String userid) {
        this.userid = userid;
    }

    public String getLast_active() {
        return last_active;
    }

    public void setLast_active(String last_active) {
        this.last_active = last_active;
    }

    public String getTravello_meter() {
        return travello_meter;
    }

    public void setTravello_meter(String travello_meter) {
        this.travello_meter = travello_meter;
    }

    public String getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(String user_rating) {
        this.user_rating = user_rating;
    }

    public ArrayList<String> getBackgroundUrls() {
        return backgroundUrls;
    }

    public void setBackgroundUrls(ArrayList<String> backgroundUrls) {
        this.backgroundUrls = backgroundUrls;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
