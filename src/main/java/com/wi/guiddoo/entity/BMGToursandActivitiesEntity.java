/*
 * Holds one tour as plain fields set one by one, with seven child lists that start empty and are
 * filled in place through their public fields. Screens read the scalars through getters. The child
 * lists are read either directly or, for inclusions, exclusions and itinerary, through getters
 * that return the same list object, so adding to what a getter returns changes the tour itself.
 */
package com.wi.guiddoo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One Be-My-Guide tour with its reviews, inclusions, exclusions, images, days, itinerary and
 * vendors. Every scalar value is kept as the String the server sent.
 */
public class BMGToursandActivitiesEntity {

    private String tourId;
    private String tourName;
    private String tourType;
    private String cityId;
    private String address;
    private String contact;
    private String email;
    private String website;
    private String description;
    private String highlights;
    /**
     * Latitude and longitude stay text, so a map or distance calculation must parse them and
     * handle null when no setter ran.
     */
    private String latitude;
    private String longitude;
    private String distance;
    /**
     * Currency goes with adultPrice, childPrice, couponValue and discount; none of them is
     * converted or combined here, so any total is computed by the caller.
     */
    private String currency;
    private String adultPrice;
    private String childPrice;
    /**
     * minimum_Adults and max_person are text; a booking form that checks a head count against them
     * must parse both first, for instance "2" and "10", since as text "10" sorts before "2".
     */
    private String minimum_Adults;
    private String max_person;
    private String rating;
    private String thumbnailImage;
    private String couponCode;
    private String couponValue;
    private String discount;
    private String duration;
    /**
     * isSameDay, activityPerPerson and isFromViator are kept as text rather than booleans, so
     * callers compare strings and must treat an unset value as null.
     */
    private String isSameDay;
    private String activityPerPerson;
    private String isFromViator;
    private String providerLogo;
    /**
     * Each list starts empty rather than null, so a tour with no reviews, images or vendors can
     * still be iterated and reports size 0.
     */
    public List<BMGTourReviewsEntity> bmgTourReviews = new ArrayList<BMGTourReviewsEntity>();
    public List<BMGTourInclusionsEntity> bmgTourInclusions = new ArrayList<BMGTourInclusionsEntity>();
    public List<BMGTourExclusionsEntity> bmgTourExclusions = new ArrayList<BMGTourExclusionsEntity>();
    /**
     * TADetailsImageViewPagerAdapter pages read images from this list by position, so the size of
     * this list is the count to give that adapter.
     */
    public List<BMGToursImagesEntity> bmgTourImages = new ArrayList<BMGToursImagesEntity>();
    /**
     * The schedule is two levels deep: each day entry carries its own list of BMGToursTimeEntity
     * slots.
     */
    public List<BMGToursDayEntity> bmgTourDay = new ArrayList<BMGToursDayEntity>();
    public List<BMGToursItineraryEntity> bmgTourItinerary = new ArrayList<BMGToursItineraryEntity>();
    /**
     * Vendors are held as text fields like the tour itself, so comparing a vendor's prices with
     * adultPrice needs parsing on both sides.
     */
    public List<BMGTourVendorEntity> bmgTourVendors = new ArrayList<BMGTourVendorEntity>();

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getMinimum_Adults() {
        return minimum_Adults;
    }

    public void setMinimum_Adults(String minimum_Adults) {
        this.minimum_Adults = minimum_Adults;
    }

    public String getMax_person() {
        return max_person;
    }

    public void setMax_person(String max_person) {
        this.max_person = max_person;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsSameDay() {
        return isSameDay;
    }

    public void setIsSameDay(String isSameDay) {
        this.isSameDay = isSameDay;
    }

    public String getActivityPerPerson() {
        return activityPerPerson;
    }

    public void setActivityPerPerson(String activityPerPerson) {
        this.activityPerPerson = activityPerPerson;
    }

    public String getIsFromViator() {
        return isFromViator;
    }

    public void setIsFromViator(String isFromViator) {
        this.isFromViator = isFromViator;
    }

    public String getProviderLogo() {
        return providerLogo;
    }

    public void setProviderLogo(String providerLogo) {
        this.providerLogo = providerLogo;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the result show in the tour,
     * as they do for the two getters below.
     */
    public List<BMGTourInclusionsEntity> getBmgTourInclusions() {
        return bmgTourInclusions;
    }

    public List<BMGTourExclusionsEntity> getBmgTourExclusions() {
        return bmgTourExclusions;
    }

    public List<BMGToursItineraryEntity> getBmgTourItinerary() {
        return bmgTourItinerary;
    }
}
