/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. Extra attributes asked for with a profile property. */
package com.sromku.simple.fb.utils;

import java.util.HashMap;
import java.util.Map;

public class Attributes {

    protected final Map<String, String> attributes = new HashMap<String, String>();

    Attributes() {
    }

    public static PictureAttributes createPictureAttributes() {
        return new PictureAttributes();
    }
}
