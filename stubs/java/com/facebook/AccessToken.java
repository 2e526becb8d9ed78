/* Stand-in for the Facebook SDK (sign-in service): plain stand-in, not a rebuild. The current token
 * is set by a login (com.sromku.simple.fb.SimpleFacebook) and cleared by LoginManager.logOut(). */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** Null while nobody is logged in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
