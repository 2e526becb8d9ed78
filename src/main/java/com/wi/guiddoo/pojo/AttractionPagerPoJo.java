/*
 * Holds one attraction page's values, all set once by the constructor; no method in the class
 * changes them afterwards.
 */
package com.wi.guiddoo.pojo;

/**
 * One attraction page: title, web address, information, image and contact.
 */
public class AttractionPagerPoJo {

    private String strURL;
    private int imageId;
    private String contact;
    private String strTitle;
    private String strInfo;

    /**
     * Arguments run title, url, info, image id, contact, unlike the field order; the three leading
     * Strings swap silently if misordered.
     */
    public AttractionPagerPoJo(String title, String url, String info, int imageId, String contact) {
        this.strTitle = title;
        this.strURL = url;
        this.strInfo = info;
        this.imageId = imageId;
        this.contact = contact;
    }

    public String getStrURL() {
        return strURL;
    }

    public int getImageId() {
        return imageId;
    }

    public String getContact() {
        return contact;
    }
}
