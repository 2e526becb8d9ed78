/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. A photo reads as its source URL. */
package com.sromku.simple.fb.entities;

public class Photo {

    private final String id;
    private final String source;

    public Photo(String id, String source) {
        this.id = id;
        this.source = source;
    }

    @Override
    public String toString() {
        return source;
    }
}
