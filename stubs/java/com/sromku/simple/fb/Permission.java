/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. */
package com.sromku.simple.fb;

public enum Permission {
    EMAIL,
    PUBLISH_ACTION,
    USER_ABOUT_ME,
    USER_BIRTHDAY,
    USER_RELATIONSHIP_DETAILS,
    USER_FRIENDS,
    USER_RELATIONSHIPS,
    USER_LOCATION,
    USER_STATUS,
    USER_LIKES,
    USER_INTERESTS;

    public enum Type {
        READ,
        PUBLISH
    }
}
