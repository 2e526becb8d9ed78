/*
 * One message of a Let's Meet conversation, stored as part of a JSON list through Gson.
 */
package com.wi.guiddoo.letsmeet.model;

/**
 * One chat message; self is true for a message the user sent.
 */
public class MessageModel {

    /**
     * Gson writes these fields by their names, so renaming one changes the stored keys, and lists
     * saved earlier no longer fill that field.
     */
    private String fromName;
    private String message;
    private String timeStamp;
    private String gcmId;
    private boolean self;

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
