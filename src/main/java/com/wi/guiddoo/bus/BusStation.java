/*
 * Holds one static Otto event bus that getBus returns to every caller.
 */
package com.wi.guiddoo.bus;

import com.squareup.otto.Bus;

public class BusStation {
    private static Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }
}
