/*
 * One row of DatabaseHelper's contact table, carried to and from it. Each field maps to one
 * column, and gcmId is the value that the insert check and the update match rows on.
 */
package com.wi.guiddoo.letsmeet.model;

/**
 * One chat contact with the last message; readLastMsg is "Y" once that message was read, else "N".
 */
public class UserMessageProfileModel {

    private String userName;
    private String emailId;
    private String gcmId;
    private String profilePic;
    private String lastMessage;
    /**
     * Kept as text, and the contact list is sorted on these strings, so they only sort by time
     * when all share one fixed-width format.
     */
    private String timeStamp;
    private String readLastMsg;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Despite the "is" prefix, this returns the stored "Y" or "N" string, not a boolean, so
     * callers compare it with those strings.
     */
    public String isReadLastMsg() {
        return readLastMsg;
    }

    public void setReadLastMsg(String readLastMsg) {
        this.readLastMsg = readLastMsg;
    }
}
