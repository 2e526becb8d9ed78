/*
 * Feeds GetCityData replies for Dubai to compareTimeStamp in turn and reads the change flag and
 * the cached file after each. The cases are a first reply, a repeat, a changed timestamp, a second
 * compare of that reply on the same object, and a reply without a timestamp.
 */
package com.wi.guiddoo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.host.DeviceRunner;

/** The rule J3 rests on: a city's GetCityData reply is cached, and only a changed Timestamp asks for a refresh. */
@RunWith(DeviceRunner.class)
public class TimeStampTest {

    private static String reply(String timestamp) {
        return "{\"GetCityDataResult\":{\"City_Name\":\"Dubai\",\"Timestamp\":\"" + timestamp + "\"}}";
    }

    @Test
    public void onlyAChangedTimestampAsksForARefreshAndEachReplyIsCached() {
        Context context = RuntimeEnvironment.getApplication();
        LocalData.getInstance().setCITY_NAME("Dubai");
        // Cache path built from the city name set above; each read of it ends with a newline.
        String cache = AppConstants.SDCARD_PATH + "Dubai/JSON/JSONDubai.txt";

        // The first reply has nothing to compare with, so the flag stays false and the reply is
        // written to the cache.
        new TimeStamp().compareTimeStamp(reply("2017-03-01 10:00:00"), context);
        assertFalse("a city's first reply", LocalData.getInstance().IS_TIMESTAMP_CHANGED);
        assertEquals(reply("2017-03-01 10:00:00") + "\n", new TimeStamp().readJSONFromSDcard(cache, ""));

        new TimeStamp().compareTimeStamp(reply("2017-03-01 10:00:00"), context);
        assertFalse("the same timestamp", LocalData.getInstance().IS_TIMESTAMP_CHANGED);

        // One object is used twice: the second compare of the same reply leaves the flag true, as
        // the first pass set it.
        TimeStamp timeStamp = new TimeStamp();
        timeStamp.compareTimeStamp(reply("2017-04-01 08:00:00"), context);
        assertTrue("a new timestamp", LocalData.getInstance().IS_TIMESTAMP_CHANGED);
        timeStamp.compareTimeStamp(reply("2017-04-01 08:00:00"), context);
        assertTrue("the same reply compared again keeps what the first pass found", LocalData.getInstance().IS_TIMESTAMP_CHANGED);

        // Text that is not JSON leaves the cache holding the last reply that had a timestamp.
        new TimeStamp().compareTimeStamp("The service is unavailable", context);
        assertEquals("a reply without a timestamp is not cached",
                reply("2017-04-01 08:00:00") + "\n", new TimeStamp().readJSONFromSDcard(cache, ""));
    }
}
