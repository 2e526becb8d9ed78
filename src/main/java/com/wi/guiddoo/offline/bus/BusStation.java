/*
 * Holds one process-wide Otto Bus shared by posters such as ThirdRecyView and their subscribers.
 */
package com.wi.guiddoo.offline.bus;

import com.squareup.otto.Bus;

public class BusStation {
    private static Bus bus = new Bus();
    public static Bus getBus() {
        return bus;
    }
}
