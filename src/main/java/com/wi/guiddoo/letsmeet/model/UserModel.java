/*
 * One Let's Meet user's values, all held as strings. Gson fills the fields by name, and
 * ConversationActivity reads an instance back from the Serializable "USER" extra. latitude,
 * longitude and questionairSubmmited have getters but no setters, so outside this class only Gson
 * or deserialisation fills them.
 */
package com.wi.guiddoo.letsmeet.model;

import java.io.Serializable;

/**
 * The Let's Meet user as the server returns it (read by Gson, so field names are the JSON keys)
 * and as the contact table keeps it.
 */
public class UserModel implements Serializable {

    private String userId;
    private String username;
    private String quickbloxId;
    private String quickbloxPassword;
    /**
     * Kept as the raw string received; nothing here parses it as a date.
     */
    private String dob;
    private String email;
    private String gender;
    private String profileImage;
    private String phone;
    private String region;
    private String userImages;
    private String latitude;
    private String longitude;
    private String questionairSubmmited;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQuickbloxId() {
        return quickbloxId;
    }

    public void setQuickbloxId(String quickbloxId) {
        this.quickbloxId = quickbloxId;
    }

    public String getQuickbloxPassword() {
        return quickbloxPassword;
    }

    public void setQuickbloxPassword(String quickbloxPassword) {
        this.quickbloxPassword = quickbloxPassword;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUserImages() {
        return userImages;
    }

    public void setUserImages(String userImages) {
        this.userImages = userImages;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the raw string as received rather than a boolean; this class does not fix which
     * values it may hold.
     */
    public String isQuestionairSubmmited() {
        return questionairSubmmited;
    }
}
