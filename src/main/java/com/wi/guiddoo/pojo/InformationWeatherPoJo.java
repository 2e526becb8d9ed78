/*
 * Holds one forecast day, set once by the constructor and read back through getters; nothing here
 * converts units.
 */
package com.wi.guiddoo.pojo;

/**
 * One day of the forecast; temperatures in Fahrenheit.
 */
public class InformationWeatherPoJo {

    private String date;
    private String day;
    private int highTemp;
    private String imageText;
    private int lowTemp;

    /**
     * Takes imageText before the temperatures and high before low; swapping the two ints compiles
     * without error.
     */
    public InformationWeatherPoJo(String date, String day, String imageText, int highTemp,
            int lowTemp) {
        this.date = date;
        this.day = day;
        this.imageText = imageText;
        this.highTemp = highTemp;
        this.lowTemp = lowTemp;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public int getHighTemp() {
        return highTemp;
    }
}
