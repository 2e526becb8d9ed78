/*
 * Holds one search result as a flat set of thirty-five values, all set once by a single
 * constructor; the class offers no method that changes them. Most values are kept as the text
 * received; only photoCount, primaryDestinationId, reviewCount and rrp are ints, and rating a
 * float.
 */
package com.wi.guiddoo.pojo;

/**
 * One Viator search result. sortOrder is the item's own order, sortOrderData the order of the
 * element that wraps it.
 */
public class ToursAndActivity {

    private String bookingEngineId;
    private String code;
    private String currencyCode;
    private String duration;
    private String merchantCancellable;
    /**
     * Price values come in pairs, a raw value and its formatted text, both Strings and kept side
     * by side.
     */
    private String merchantNetPriceFrom;
    private String merchantNetPriceFromFormatted;
    private String onRequestPeriod;
    private String panoramaCount;
    /**
     * photoCount is an int while panoramaCount and videoCount are Strings, so the counts need
     * different handling when read.
     */
    private int photoCount;
    private String price;
    private String priceFormatted;
    private int primaryDestinationId;
    private String primaryDestinationName;
    private float rating;
    private int reviewCount;
    /**
     * An int, while its formatted twin rrpformatted is a String.
     */
    private int rrp;
    private String rrpformatted;
    private String savingAmount;
    private String savingAmountFormated;
    private String shortDescription;
    private String shortTitle;
    /**
     * sortOrder and sortOrderData are Strings; ordering them as text would put "10" before "9", so
     * convert to numbers before sorting.
     */
    private String sortOrder;
    private String specialOfferAvailable;
    private String specialReservation;
    private String supplierCode;
    private String supplierName;
    /**
     * Two thumbnail addresses, a high-resolution one and a standard one, stored independently;
     * neither falls back to the other.
     */
    private String thumbnailHiResURL;
    private String thumbnailURL;
    private String title;
    private String translationLevel;
    private String videoCount;
    private String webURL;
    private String searchType;
    private String sortOrderData;

    /**
     * Parameters follow the field declaration order one to one; a new field must go at the same
     * place in both lists and in the assignments below, or values shift into neighbouring Strings
     * without a compile error.
     */
    public ToursAndActivity(String bookingEngineId, String code, String currencyCode,
            String duration, String merchantCancellable, String merchantNetPriceFrom,
            String merchantNetPriceFromFormatted, String onRequestPeriod, String panoramaCount,
            int photoCount, String price, String priceFormatted, int primaryDestinationId,
            String primaryDestinationName, float rating, int reviewCount, int rrp,
            String rrpformatted, String savingAmount, String savingAmountFormated,
            String shortDescription, String shortTitle, String sortOrder,
            String specialOfferAvailable, String specialReservation, String supplierCode,
            String supplierName, String thumbnailHiResURL, String thumbnailURL, String title,
            String translationLevel, String videoCount, String webURL, String searchType,
            String sortOrderData) {
        this.bookingEngineId = bookingEngineId;
        this.code = code;
        this.currencyCode = currencyCode;
        this.duration = duration;
        this.merchantCancellable = merchantCancellable;
        this.merchantNetPriceFrom = merchantNetPriceFrom;
        this.merchantNetPriceFromFormatted = merchantNetPriceFromFormatted;
        this.onRequestPeriod = onRequestPeriod;
        this.panoramaCount = panoramaCount;
        this.photoCount = photoCount;
        this.price = price;
        this.priceFormatted = priceFormatted;
        this.primaryDestinationId = primaryDestinationId;
        this.primaryDestinationName = primaryDestinationName;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.rrp = rrp;
        this.rrpformatted = rrpformatted;
        this.savingAmount = savingAmount;
        this.savingAmountFormated = savingAmountFormated;
        this.shortDescription = shortDescription;
        this.shortTitle = shortTitle;
        this.sortOrder = sortOrder;
        this.specialOfferAvailable = specialOfferAvailable;
        this.specialReservation = specialReservation;
        this.supplierCode = supplierCode;
        this.supplierName = supplierName;
        this.thumbnailHiResURL = thumbnailHiResURL;
        this.thumbnailURL = thumbnailURL;
        this.title = title;
        this.translationLevel = translationLevel;
        this.videoCount = videoCount;
        this.webURL = webURL;
        this.searchType = searchType;
        this.sortOrderData = sortOrderData;
    }
}
