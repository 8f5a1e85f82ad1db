/*
 * Builds a one-line coloured time-and-date string from a fresh DateTimeSnapshot and posts it as
 * the sub-text of a notification. updateClockNotification reads the 12/24-hour choice from the
 * shared preferences and picks the hour and am/pm text to match. It spells out the weekday and
 * month in full, wraps each piece in HTML font tags and re-posts the notification under a fixed
 * id. The builder, notificationManager and preferences fields are used without null checks, so all
 * three must be assigned before the method runs.
 */
package com.vp.clock.digital.speaking;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import app.clock.ui.LogUtils;

public final class ClockNotifier {
    public static ClockNotifier instance;

    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public SharedPreferences preferences;

    public final void updateClockNotification() {
        // Any nonzero stored value selects 24-hour display, and a missing key reads as 0, which
        // means 12-hour display.
        int clockIs24h = preferences.getInt("timeFormate12OR24", 0);

        DateTimeSnapshot reading = new DateTimeSnapshot(0);

        String timeHH = reading.hour12.text;
        String timeMM = reading.minute.text;
        // TimeField stores am/pm upper-cased, so it is lowered again here, turning "PM" into "pm".
        String timeAmPm = reading.amPm.text.toLowerCase();

        // In 24-hour mode the suffix is emptied so the HTML gets no am/pm: 21:05 shows as "21:05"
        // rather than "09:05 pm".
        if (clockIs24h != 0) {
            timeHH = reading.hour24.text;
            timeAmPm = "";
        }

        String dateYY = reading.year.text;
        // The snapshot was built with short names, so full names are looked up again from the raw
        // Calendar values.
        String dateMM = reading.monthName(1, reading.month.value);
        String dateDD = reading.dayOfMonth.text;
        String dateDayOfWeek = reading.dayName(1, reading.dayOfWeek.value);
        // Full day names come back lower-case, so only the first letter is raised, turning
        // "monday" into "Monday". Calendar weekday values 1 to 7 always yield a non-empty name, so
        // substring(0, 1) has a character to take.
        dateDayOfWeek = String.valueOf(dateDayOfWeek.substring(0, 1).toUpperCase() + dateDayOfWeek.substring(1));

        LogUtils.logError("Date/Time", "clockIs24h : " + clockIs24h);
        LogUtils.logError("Date/Time", "dayInterval : ");

        LogUtils.logError("Date/Time", "timeHH : " + timeHH);
        LogUtils.logError("Date/Time", "timeMM : " + timeMM);
        LogUtils.logError("Date/Time", "timeAmPm : " + timeAmPm);

        LogUtils.logError("Date/Time", "dateYY : " + dateYY);
        LogUtils.logError("Date/Time", "dateMM : " + dateMM);
        LogUtils.logError("Date/Time", "dateDD : " + dateDD);
        LogUtils.logError("Date/Time", "dateDayOfWeek : " + dateDayOfWeek);


        String htmldata = "<font color=#900C3F font-weight: bold></font> <font color=#066A06 font-weight: bold>" + timeHH + ":" + timeMM + "</font> <font color=#900C3F font-weight: lighter>" + timeAmPm + "</font> <font color=#066A06 font-weight: bold> </font><font color=#06086A font-weight: lighter>" + dateDayOfWeek + "</font><font color=#06086A font-weight: bold>, </font><font color=#900C3F font-weight: lighter>" + dateDD + "</font><font color=#900C3F font-weight: bold> </font><font color=#000000 font-weight: lighter>" + dateMM + "</font><font color=#000000 font-weight: bold> </font><font color=#900C3F font-weight: lighter>" + dateYY + "</font>";


        // Title and text are cleared so the notification shows only the formatted sub-text.
        builder.setContentTitle(null);
        builder.setContentText(null);
        builder.setSubText(Html.fromHtml(htmldata, Html.FROM_HTML_MODE_LEGACY));

        // Reusing id 565 replaces the earlier clock notification instead of adding another one.
        notificationManager.notify(565, builder.build());
    }

}
