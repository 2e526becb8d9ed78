/*
 * Plain holder pairing a numeric id with a display label.
 */
package com.wi.guiddoo.letsmeet.model;

public class QueObject {
    public int id;
    public String label;
}
