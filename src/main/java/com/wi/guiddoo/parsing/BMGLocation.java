/*
 * Holds the city, state and country of one product, with an id field beside the city and country
 * names. The class has setters but no getters, so these values are only written here, never read.
 */
package com.wi.guiddoo.parsing;

/**
 * The place of a Be-My-Guide product.
 */
public class BMGLocation {

    private String city;
    private String cityUuid;
    private String country;
    private String countryUuid;
    private String state;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityUuid(String cityUuid) {
        this.cityUuid = cityUuid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryUuid(String countryUuid) {
        this.countryUuid = countryUuid;
    }

    public void setState(String state) {
        this.state = state;
    }
}
