/* Stand-in for the Facebook SDK (sign-in service): plain stand-in, not a rebuild. The profile of the
 * logged-in user, set by a login and cleared by LoginManager.logOut(). */
package com.facebook;

public final class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Null while nobody is logged in. */
    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
