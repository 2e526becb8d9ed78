/*
 * Pairs an image path with the id of its attraction and a display position; only the path has a
 * getter, while the ids and position can only be set.
 */
package com.wi.guiddoo.entity;

import java.io.Serializable;

/**
 * One image of an attraction.
 */
public class AttractionImagesEntity implements Serializable {

    /**
     * Links the image back to its attraction by id; 0 when unset.
     */
    private int attraction_Id;
    private int attraction_Image_Id;
    private int display_Number;
    private String image_Path;

    public void setAttraction_Id(int attraction_Id) {
        this.attraction_Id = attraction_Id;
    }

    public void setAttraction_Image_Id(int attraction_Image_Id) {
        this.attraction_Image_Id = attraction_Image_Id;
    }

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public String getImage_Path() {
        return image_Path;
    }

    public void setImage_Path(String image_Path) {
        this.image_Path = image_Path;
    }
}
