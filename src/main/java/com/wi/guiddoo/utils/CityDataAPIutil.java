package com.wi.guiddoo.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The map is static and shared by every screen. Entries stay until a caller overwrites or removes
 * them.
 */
public class CityDataAPIutil {

    /**
     * A key sight's display number mapped to its position in the pager list.
     */
    public static Map<Integer, Integer> cityDataMap = new HashMap<Integer, Integer>();
}
