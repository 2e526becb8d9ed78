/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. A post to publish. */
package com.sromku.simple.fb.entities;

public class Feed {

    private final String message;
    private final String description;
    private final String link;
    private final String place;

    private Feed(Builder builder) {
        this.message = builder.message;
        this.description = builder.description;
        this.link = builder.link;
        this.place = builder.place;
    }

    public String getDescription() {
        return description;
    }

    public String getPlace() {
        return place;
    }

    public static class Builder {

        private String message;
        private String description;
        private String link;
        private String place;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setPlace(String place) {
            this.place = place;
            return this;
        }

        public Feed build() {
            return new Feed(this);
        }
    }
}
