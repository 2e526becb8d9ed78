/*
 * Mutable bean filled one field at a time through setters; a fresh instance holds null in every
 * text field and 0 in uid until set. Nothing here validates or converts values.
 */
package com.wi.guiddoo.pojo;

/**
 * One push notification as shown in the inbox and kept in the database.
 */
public class Notification {

    /**
     * The only numeric field; every other value is kept as text.
     */
    private int uid;
    private String title;
    private String text;
    private String image;
    /**
     * Kept as the text given; no parsing or format check happens here.
     */
    private String date;
    private String deepFor;
    private String cityId;
    private String cityName;
    /**
     * A String, not an int, so a reader that uses it as an index must convert it first.
     */
    private String position;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeepFor() {
        return deepFor;
    }

    public void setDeepFor(String deepFor) {
        this.deepFor = deepFor;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
