/*
 * A mutable record of one booking: tour id and name, status, date, time, adult and child counts,
 * currency and amount, all kept as Strings, with getters for every value but the tour id.
 */
package com.wi.guiddoo.entity;

/**
 * One booking of the user, as listed by the server.
 */
public class MyBookingsEntity {

    private String tour_id;
    private String tour_name;
    private String status;
    private String date;
    private String time;
    /**
     * Party sizes and the amount are text, not numbers, so totals or comparisons need parsing
     * first, and the caller must cope with a null or non-numeric value.
     */
    private String adults;
    private String child;
    private String currency;
    private String amount;

    public void setTour_id(String tour_id) {
        this.tour_id = tour_id;
    }

    public String getTour_name() {
        return tour_name;
    }

    public void setTour_name(String tour_name) {
        this.tour_name = tour_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdults() {
        return adults;
    }

    public void setAdults(String adults) {
        this.adults = adults;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
