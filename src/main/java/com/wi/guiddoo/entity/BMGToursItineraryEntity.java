/*
 * Holds one itinerary step's title and description; both are set through setters and neither has a
 * getter here.
 */
package com.wi.guiddoo.entity;

/**
 * One itinerary step of a tour.
 */
public class BMGToursItineraryEntity {

    private String itinerary_title;
    private String itinerary_description;

    public void setItinerary_title(String itinerary_title) {
        this.itinerary_title = itinerary_title;
    }

    public void setItinerary_description(String itinerary_description) {
        this.itinerary_description = itinerary_description;
    }
}
