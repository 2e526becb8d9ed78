/*
 * A review as four Strings: text, rating, date and reviewer name, each with a getter and setter.
 * Rating and date stay unparsed, so sorting reviews or averaging ratings needs conversion by the
 * caller first.
 */
package com.wi.guiddoo.entity;

/**
 * One review of a place of interest.
 */
public class PlacesOfInterestReviewEntity {

    private String description;
    private String rating;
    private String review_date;
    private String reviewer_name;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview_date() {
        return review_date;
    }

    public void setReview_date(String review_date) {
        this.review_date = review_date;
    }

    public String getReviewer_name() {
        return reviewer_name;
    }

    public void setReviewer_name(String reviewer_name) {
        this.reviewer_name = reviewer_name;
    }
}
