/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. The size and shape asked for a profile picture. */
package com.sromku.simple.fb.utils;

public class PictureAttributes extends Attributes {

    PictureAttributes() {
    }

    public void setHeight(int pixels) {
        attributes.put("height", String.valueOf(pixels));
    }

    public void setWidth(int pixels) {
        attributes.put("width", String.valueOf(pixels));
    }

    public void setType(PictureType type) {
        attributes.put("type", type.name().toLowerCase());
    }

    public enum PictureType {
        SQUARE
    }
}
