/*
 * Holds one vendor's offer for a tour as seven text fields, each with a matching getter and
 * setter.
 */
package com.wi.guiddoo.entity;

/**
 * One vendor that sells a tour, with its prices.
 */
public class BMGTourVendorEntity {

    private String vendorName;
    private String vendorRating;
    /**
     * Adult and child prices are text; sorting vendors by price needs parsing, since text order
     * puts "100" before "20".
     */
    private String vendorAdultPrice;
    private String vendorChildPrice;
    private String extraInfo;
    /**
     * A String, not a boolean, so any test must compare text, and a vendor whose value was never
     * set holds null.
     */
    private String isRecommended;
    /**
     * A vendor whose website was never set holds null, so a caller opening the link must check for
     * null first.
     */
    private String vendorWebsite;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorRating() {
        return vendorRating;
    }

    public void setVendorRating(String vendorRating) {
        this.vendorRating = vendorRating;
    }

    public String getVendorAdultPrice() {
        return vendorAdultPrice;
    }

    public void setVendorAdultPrice(String vendorAdultPrice) {
        this.vendorAdultPrice = vendorAdultPrice;
    }

    public String getVendorChildPrice() {
        return vendorChildPrice;
    }

    public void setVendorChildPrice(String vendorChildPrice) {
        this.vendorChildPrice = vendorChildPrice;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getVendorWebsite() {
        return vendorWebsite;
    }

    public void setVendorWebsite(String vendorWebsite) {
        this.vendorWebsite = vendorWebsite;
    }
}
