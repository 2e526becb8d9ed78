package com.wi.guiddoo.entity;

/**
 * The id and name of a searched city.
 */
public class GetSearchedCity {

    /**
     * id is an int, so a city without one keeps 0.
     */
    private int id;
    private String cityName;

    public void setId(int id) {
        this.id = id;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
