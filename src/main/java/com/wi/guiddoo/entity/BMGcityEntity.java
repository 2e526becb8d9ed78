/*
 * A mutable record of one product: text fields each in a plain and a translated form, position,
 * price, review figures, type, links and currency values, all set one at a time through setters.
 * Photos, categories and locations are held in three public lists that start empty and are filled
 * by appending to them directly.
 */
package com.wi.guiddoo.entity;

import com.wi.guiddoo.parsing.BMGCategories;
import com.wi.guiddoo.parsing.BMGLocation;
import com.wi.guiddoo.parsing.BMGPhoto;
import java.util.ArrayList;
import java.util.List;

/**
 * One Be-My-Guide product of a city with its currency, photos, categories and locations.
 */
public class BMGcityEntity {

    private String uuid;
    private String title;
    /**
     * Each text field has a twin ending in Translated; the two are set separately and nothing here
     * ties one to the other.
     */
    private String titleTranslated;
    private String description;
    private String descriptionTranslated;
    private String highlights;
    private String highlightsTranslated;
    private String additionalInfo;
    private String additionalInfoTranslated;
    /**
     * Latitude, longitude and the base price are kept as the text received, so any number parsing
     * or range check falls to whoever reads them.
     */
    private String latitude;
    private String longitude;
    private String basePrice;
    /**
     * An int that defaults to 0, so a product whose count was never set reads the same as one with
     * no reviews; the average score beside it stays a String.
     */
    private int reviewCount;
    private String reviewAverageScore;
    private String typeName;
    private String typeUuid;
    private String photosUrl;
    private String url;
    private String code;
    private String symbol;
    private String currencyuuid;
    /**
     * Public lists created with the object, so callers add photos, categories and locations
     * straight into them, and an object that gets none still holds empty lists rather than null.
     */
    public List<BMGPhoto> bmgPhotoList = new ArrayList<BMGPhoto>();
    public List<BMGCategories> bmgCategoryList = new ArrayList<BMGCategories>();
    public List<BMGLocation> bmgLocationList = new ArrayList<BMGLocation>();

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTranslated(String titleTranslated) {
        this.titleTranslated = titleTranslated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionTranslated(String descriptionTranslated) {
        this.descriptionTranslated = descriptionTranslated;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public void setHighlightsTranslated(String highlightsTranslated) {
        this.highlightsTranslated = highlightsTranslated;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setAdditionalInfoTranslated(String additionalInfoTranslated) {
        this.additionalInfoTranslated = additionalInfoTranslated;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setReviewAverageScore(String reviewAverageScore) {
        this.reviewAverageScore = reviewAverageScore;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeUuid(String typeUuid) {
        this.typeUuid = typeUuid;
    }

    public void setPhotosUrl(String photosUrl) {
        this.photosUrl = photosUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setCurrencyuuid(String currencyuuid) {
        this.currencyuuid = currencyuuid;
    }
}
