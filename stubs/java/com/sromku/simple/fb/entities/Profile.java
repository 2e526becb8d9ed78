/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. The stub account's profile (com.facebook.StubFacebookAccount) with
 * only the asked-for properties filled; the others are null. The hometown reads as the JSON object
 * {"name":"..."}, and the location is the hometown. The picture is the stub setting's picture,
 * whatever size is asked for. */
package com.sromku.simple.fb.entities;

import com.facebook.StubFacebookAccount;
import com.sromku.simple.fb.utils.Attributes;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class Profile {

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String name;
    private final String gender;
    private final String hometown;
    private final String birthday;
    private final String picture;
    private final Location location;

    public Profile(Properties properties) {
        Set<String> asked = properties.properties;
        id = asked.contains(Properties.ID) ? StubFacebookAccount.id() : null;
        firstName = asked.contains(Properties.FIRST_NAME) ? StubFacebookAccount.firstName() : null;
        lastName = asked.contains(Properties.LAST_NAME) ? StubFacebookAccount.lastName() : null;
        email = asked.contains(Properties.EMAIL) ? StubFacebookAccount.email() : null;
        name = asked.contains(Properties.NAME) ? StubFacebookAccount.name() : null;
        gender = asked.contains(Properties.GENDER) ? StubFacebookAccount.gender() : null;
        hometown = asked.contains(Properties.HOMETOWN)
                ? "{\"name\":" + JSONObject.quote(StubFacebookAccount.hometown()) + "}" : null;
        birthday = asked.contains(Properties.BIRTHDAY) ? StubFacebookAccount.birthday() : null;
        picture = asked.contains(Properties.PICTURE) ? StubFacebookAccount.picture() : null;
        location = asked.contains(Properties.LOCATION) ? new Location(StubFacebookAccount.hometown()) : null;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getHometown() {
        return hometown;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPicture() {
        return picture;
    }

    public Location getLocation() {
        return location;
    }

    /** Which profile properties to fetch. */
    public static class Properties {

        public static final String ID = "id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String BIRTHDAY = "birthday";
        public static final String EMAIL = "email";
        public static final String NAME = "name";
        public static final String GENDER = "gender";
        public static final String PICTURE = "picture";
        public static final String HOMETOWN = "hometown";
        public static final String LOCATION = "location";
        public static final String LANGUAGES = "languages";
        public static final String AGE_RANGE = "age_range";
        public static final String BIO = "bio";

        private final Set<String> properties;

        private Properties(Set<String> properties) {
            this.properties = properties;
        }

        public static class Builder {

            private final Set<String> properties = new HashSet<String>();

            public Builder add(String property) {
                properties.add(property);
                return this;
            }

            /**
             * In this stub the attributes are ignored and only the property name is kept, so a
             * picture's height, width or type never changes what is returned. In simple-fb, the
             * attributes are sent with the property in the Graph API request.
             */
            public Builder add(String property, Attributes attributes) {
                properties.add(property);
                return this;
            }

            public Properties build() {
                return new Properties(new HashSet<String>(properties));
            }
        }
    }
}
