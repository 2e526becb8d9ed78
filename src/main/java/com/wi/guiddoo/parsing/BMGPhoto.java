/*
 * Holds one photo's original URL and three sized variants, each field named after its size, e.g.
 * dimen680x325 for 680 by 325. Only setters are defined, so the values are written here but not
 * read back.
 */
package com.wi.guiddoo.parsing;

/**
 * The URLs of one Be-My-Guide photo in its sizes.
 */
public class BMGPhoto {

    private String original;
    private String dimen75x50;
    private String dimen680x325;
    private String dimen175x112;

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setDimen75x50(String dimen75x50) {
        this.dimen75x50 = dimen75x50;
    }

    public void setDimen680x325(String dimen680x325) {
        this.dimen680x325 = dimen680x325;
    }

    public void setDimen175x112(String dimen175x112) {
        this.dimen175x112 = dimen175x112;
    }
}
