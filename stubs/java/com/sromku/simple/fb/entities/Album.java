/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. */
package com.sromku.simple.fb.entities;

public class Album {

    private final String id;
    private final String name;

    public Album(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
