package com.wi.guiddoo.entity;

/**
 * A city name and its Be-My-Guide uuid.
 */
public class BMGUUIDentity {

    private String cityName;
    /**
     * The uuid is kept as the String given; no format is checked when it is set.
     */
    private String uuid;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
