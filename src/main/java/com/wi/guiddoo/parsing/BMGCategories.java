package com.wi.guiddoo.parsing;

/**
 * One category of a Be-My-Guide product.
 */
public class BMGCategories {

    private String name;
    private String uuid;

    public void setName(String name) {
        this.name = name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
