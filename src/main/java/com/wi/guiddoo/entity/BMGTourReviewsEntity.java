/*
 * Holds one review as ten text fields filled through setters; id and review_url have setters but
 * no getters, so only the other eight can be read back.
 */
package com.wi.guiddoo.entity;

/**
 * One review of a tour. getData() is the review text, getDate() its date.
 */
public class BMGTourReviewsEntity {

    private String name;
    private String data;
    private String date;
    private String id;
    /**
     * Rating is text, so a star bar or an average must parse it and handle null or non-numeric
     * values; for example, the strings "4.5" and "3" compare as text, not as numbers.
     */
    private String rating;
    private String testimonial;
    private String contriLvl;
    private String location;
    /**
     * review_image and review_url keep their underscores in accessor names, so a JSON mapper
     * matching on names would look for those exact keys.
     */
    private String review_image;
    private String review_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTestimonial() {
        return testimonial;
    }

    public void setTestimonial(String testimonial) {
        this.testimonial = testimonial;
    }

    public String getContriLvl() {
        return contriLvl;
    }

    public void setContriLvl(String contriLvl) {
        this.contriLvl = contriLvl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReview_image() {
        return review_image;
    }

    public void setReview_image(String review_image) {
        this.review_image = review_image;
    }

    public void setReview_url(String review_url) {
        this.review_url = review_url;
    }
}
