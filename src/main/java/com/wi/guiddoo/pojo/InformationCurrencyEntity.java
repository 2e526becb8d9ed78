package com.wi.guiddoo.pojo;

/**
 * One currency rate: the pair id and its rate as sent.
 */
public class InformationCurrencyEntity {

    private String rate;
    private String id;

    /**
     * The id comes first, then the rate. Both are Strings, so swapping them still compiles.
     */
    public InformationCurrencyEntity(String id, String rate) {
        this.id = id;
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }
}
