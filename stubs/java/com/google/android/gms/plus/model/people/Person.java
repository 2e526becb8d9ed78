/* Stand-in for Google Play Services plus (not served on Maven Central; sign-in service): plain
 * stand-in, not a rebuild. A Google+ profile; given and family name are the display name split at
 * its last space. */
package com.google.android.gms.plus.model.people;

/**
 * Holds the profile values passed to its constructor, where the service's Person is filled from
 * the server; "Ada Byron King" gives given name "Ada Byron" and family name "King", and getUrl is
 * built from the id.
 */
public final class Person {

    private final String id;
    private final String displayName;
    private final Image image;
    private final Name name;
    private final int gender;

    public Person(String id, String displayName, String imageUrl, int gender) {
        this.id = id;
        this.displayName = displayName;
        this.image = new Image(imageUrl);
        int space = displayName.lastIndexOf(' ');
        this.name = space < 0 ? new Name(displayName, "")
                : new Name(displayName.substring(0, space), displayName.substring(space + 1));
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return "https://plus.google.com/" + id;
    }

    public Image getImage() {
        return image;
    }

    public Name getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public static final class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static final class Name {

        private final String givenName;
        private final String familyName;

        Name(String givenName, String familyName) {
            this.givenName = givenName;
            this.familyName = familyName;
        }

        public String getGivenName() {
            return givenName;
        }

        public String getFamilyName() {
            return familyName;
        }
    }
}
