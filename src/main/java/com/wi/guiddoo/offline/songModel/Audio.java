package com.wi.guiddoo.offline.songModel;

/**
 * One downloaded audio file: its name and path.
 */
public class Audio {

    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
