/*
 * Holds a destination's id, name and type as plain Strings, each written through its own setter
 * with no checks, so null or empty values are kept exactly as given.
 */
package com.wi.guiddoo.entity;

/**
 * One Viator destination.
 */
public class BMGViatorDestinationEntity {

    private String destinationId;
    private String destinationName;
    private String destinationType;

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }
}
