/*
 * Serializable holder for one tour or activity booking's payment details: tour id and name,
 * check-in date and time, person, adult and child counts, amount and currency. The constructor
 * fills all nine fields in one call, and each field has a plain getter and setter, so any value
 * can be changed later. Counts are kept as strings, so callers must parse them before doing
 * arithmetic.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or renaming a field changes it for serialized copies.
 */
public class ToursActivitesPaymentEntity implements Serializable {


    /**
     * Fields have package access, so classes in com.wi.guiddoo.entity can read and write them
     * without the accessors.
     */
    String TourId;
    String TourName;
    String checkintime;
    String noofpersons;
    /**
     * A float cannot hold most decimal amounts exactly, for example 0.1 is stored as a nearby
     * binary value.
     */
    float amount;
    String checkInDate;
    String noofchild;
    String noofadults;
    String currency;

    /**
     * The nine values are positional and most are Strings, so swapping arguments such as the child
     * and adult counts still compiles and stores them in the wrong fields.
     */
    public ToursActivitesPaymentEntity(String tourId, String tourName, String checkintime, String noofpersons, float amount,
                                       String checkInDate,String no_of_child,String no_of_adults,String Currency) {
        this.TourId = tourId;
        this.TourName = tourName;
        this.checkintime = checkintime;
        this.noofpersons = noofpersons;
        this.amount = amount;
        this.checkInDate = checkInDate;
        this.noofchild = no_of_child;
        this.noofadults = no_of_adults;
        this.currency = Currency;
    }

    public String getCheckInDate() {
        return checkInDate;
    }
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }
    public String getTourId() {
        return TourId;
    }

    public void setTourId(String tourId) {
        TourId = tourId;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public String getCheckintime() {
        return checkintime;
    }

    public void setCheckintime(String checkintime) {
        this.checkintime = checkintime;
    }

    public String getNoofpersons() {
        return noofpersons;
    }

    public void setNoofpersons(String noofpersons) {
        this.noofpersons = noofpersons;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getNoofadults() {
        return noofadults;
    }

    public void setNoofadults(String noofadults) {
        this.noofadults = noofadults;
    }

    public String getNoofchild() {
        return noofchild;
    }

    public void setNoofchild(String noofchild) {
        this.noofchild = noofchild;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
