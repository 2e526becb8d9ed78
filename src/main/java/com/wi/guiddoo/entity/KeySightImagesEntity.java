/*
 * Holds one key sight image's path, position and owning key sight id; only the path has a getter,
 * the rest can only be set.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;

/**
 * One image of a key sight.
 */
public class KeySightImagesEntity implements Serializable {

    private int display_Number;
    private String image_Path;
    /**
     * Ties the image to its key sight by id; 0 if unset.
     */
    private int keysite_Id;

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public String getImage_Path() {
        return image_Path;
    }

    public void setImage_Path(String image_Path) {
        this.image_Path = image_Path;
    }

    public void setKeysite_Id(int keysite_Id) {
        this.keysite_Id = keysite_Id;
    }
}
