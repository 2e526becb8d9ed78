/*
 * Holds one category's name, icon path, two int ids, a detail id and a display number; the ints
 * default to 0, so an unset id or number cannot be told apart from a real zero.
 */
package com.wi.guiddoo.entity;

/**
 * One place-of-interest category of the city.
 */
public class PlacesOfInterestCategoriesEntity {

    private int city_Place_of_Interest_Detail_Id;
    /**
     * A plain int with no ordering applied here; any sorting by display number has to happen where
     * the categories are listed.
     */
    private int display_Number;
    private String icon_Path;
    private String place_of_Int_Category;
    private int place_of_Interest_Category_Id;

    public void setCity_Place_of_Interest_Detail_Id(int city_Place_of_Interest_Detail_Id) {
        this.city_Place_of_Interest_Detail_Id = city_Place_of_Interest_Detail_Id;
    }

    public void setDisplay_Number(int display_Number) {
        this.display_Number = display_Number;
    }

    public String getIcon_Path() {
        return icon_Path;
    }

    public void setIcon_Path(String icon_Path) {
        this.icon_Path = icon_Path;
    }

    public void setPlace_of_Int_Category(String place_of_Int_Category) {
        this.place_of_Int_Category = place_of_Int_Category;
    }

    public void setPlace_of_Interest_Category_Id(int place_of_Interest_Category_Id) {
        this.place_of_Interest_Category_Id = place_of_Interest_Category_Id;
    }
}
