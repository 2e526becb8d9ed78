/* Part of the stand-in for the Facebook SDK and simple-fb (sign-in service; a plain stand-in, not a
 * rebuild): the one Facebook account every login signs in with, named by stub settings (System
 * properties, read on each use):
 *   stub.facebook.name     (default "Facebook Traveller"; first and last name are it split at its last space)
 *   stub.facebook.email    (default "fb.traveller@example.com")
 *   stub.facebook.id       (default "10000000001")
 *   stub.facebook.picture  (default "https://media.example/fb-profile.jpg")
 *   stub.facebook.hometown (default "Chennai, India"; also the current location)
 *   stub.facebook.gender   (default "male")
 *   stub.facebook.birthday (default "01/01/1990", MM/DD/YYYY)
 * The account has one album, "Profile Pictures", holding one photo whose source is the picture. */
package com.facebook;

public final class StubFacebookAccount {

    public static final String PROFILE_ALBUM_NAME = "Profile Pictures";

    private StubFacebookAccount() {
    }

    public static String id() {
        return System.getProperty("stub.facebook.id", "10000000001");
    }

    public static String name() {
        return System.getProperty("stub.facebook.name", "Facebook Traveller");
    }

    public static String firstName() {
        String name = name();
        int space = name.lastIndexOf(' ');
        return space < 0 ? name : name.substring(0, space);
    }

    public static String lastName() {
        String name = name();
        int space = name.lastIndexOf(' ');
        return space < 0 ? "" : name.substring(space + 1);
    }

    public static String email() {
        return System.getProperty("stub.facebook.email", "fb.traveller@example.com");
    }

    public static String picture() {
        return System.getProperty("stub.facebook.picture", "https://media.example/fb-profile.jpg");
    }

    public static String hometown() {
        return System.getProperty("stub.facebook.hometown", "Chennai, India");
    }

    public static String gender() {
        return System.getProperty("stub.facebook.gender", "male");
    }

    public static String birthday() {
        return System.getProperty("stub.facebook.birthday", "01/01/1990");
    }

    public static String profileAlbumId() {
        return id() + "01";
    }

    public static String profilePhotoId() {
        return id() + "02";
    }
}
