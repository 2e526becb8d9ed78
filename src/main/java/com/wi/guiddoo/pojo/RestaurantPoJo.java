/*
 * Holds one list row's values, set once by a fourteen-argument constructor and read through
 * getters. The distance exists twice, as display text and as a number used for ordering, so the
 * caller must give both consistently.
 */
package com.wi.guiddoo.pojo;

/**
 * One row of the places-of-interest list: display values, position and distance from the user.
 */
public class RestaurantPoJo {

    private String imageURL;
    private String title;
    private float rating;
    /**
     * Display text; comparing it as text would put "10" before "9", so ordering goes by
     * sortDistance.
     */
    private String distance;
    private double sortDistance;
    private int position;
    /**
     * Category descriptors, stored as passed with no null check, so a row may carry null in the
     * ones that do not apply.
     */
    private String costOfTwoPeople;
    private String cuisine;
    private String massageType;
    private String musicType;
    private String cost;
    private String shoppingType;
    private double latitude;
    private double longitude;

    /**
     * Latitude and longitude come right after rating here, though declared last among the fields;
     * rating is a float and the coordinates are doubles.
     */
    public RestaurantPoJo(String imageURL, String title, float rating, double latitude,
            double longitude, String distance, double sortDistance, int position,
            String costOfTwoPeople, String cuisine, String massageType, String musicType,
            String cost, String shoppingType) {
        this.imageURL = imageURL;
        this.title = title;
        this.rating = rating;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.sortDistance = sortDistance;
        this.position = position;
        this.costOfTwoPeople = costOfTwoPeople;
        this.cuisine = cuisine;
        this.massageType = massageType;
        this.musicType = musicType;
        this.cost = cost;
        this.shoppingType = shoppingType;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getTitle() {
        return title;
    }

    public float getRating() {
        return rating;
    }

    public String getDistance() {
        return distance;
    }

    public double getSortDistance() {
        return sortDistance;
    }

    public int getPosition() {
        return position;
    }

    public String getCostOfTwoPeople() {
        return costOfTwoPeople;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getMassageType() {
        return massageType;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getCost() {
        return cost;
    }

    public String getShoppingType() {
        return shoppingType;
    }
}
