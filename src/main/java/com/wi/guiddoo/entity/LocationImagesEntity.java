/*
 * Holds one location image's path, id and position; only the path has a getter, while the id and
 * position can only be set.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;

/**
 * One image of a location.
 */
public class LocationImagesEntity implements Serializable {

    private int display_Number;
    private int image_Id;
    private String image_Path;

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public void setImage_Id(int image_Id) {
        this.image_Id = image_Id;
    }

    public String getImage_Path() {
        return image_Path;
    }

    public void setImage_Path(String image_Path) {
        this.image_Path = image_Path;
    }
}
