/*
 * Sets a fixed-offset default time zone so that local time reads a chosen hour and minute.
 */
package com.vp.clock.digital.speaking;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Makes the clock code's Calendar.getInstance() read a chosen local time, by the time zone. */
final class TestClock {
    private static final long DAY = 24 * 3600_000L;
    private static final TimeZone ORIGINAL = TimeZone.getDefault();

    /** Now reads hour:minute:05 local time, so the minute holds for the rest of a short test. */
    static void setLocalTime(int hour, int minute) {
        long target = (hour * 60L + minute) * 60_000L + 5_000L;
        // The wanted time minus now's UTC time of day, wrapped into one day and then into ±12 h:
        // 15:07:05 wanted at 10:00 UTC gives +5:07:05.
        long offset = Math.floorMod(target - System.currentTimeMillis() % DAY, DAY);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > DAY / 2 ? offset - DAY : offset), "test"));
    }

    static void reset() {
        TimeZone.setDefault(ORIGINAL);
    }
}
