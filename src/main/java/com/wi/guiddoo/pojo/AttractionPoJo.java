package com.wi.guiddoo.pojo;

/**
 * One place-of-interest kind with the drawable shown for it.
 */
public class AttractionPoJo {

    private String strAttractionText;
    private int imageRes;

    public AttractionPoJo(String text, int imageRes) {
        this.strAttractionText = text;
        this.imageRes = imageRes;
    }

    public String getStrAttractionText() {
        return strAttractionText;
    }
}
