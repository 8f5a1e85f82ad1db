/*
 * Keeps the home-screen clock widget's time and date text current while the service runs. On
 * creation it draws the widget once and registers a ClockUpdateReceiver for the actions in the
 * shared static filter. After that, each minute tick, clock or time-zone change and app settings
 * broadcast calls updateClockWidget again, and destruction unregisters the same receiver. Each
 * redraw reads the colour and 12/24-hour preferences afresh, so a settings change shows on the
 * next broadcast. onStart also redraws when started with no intent or action, or with the UPDATE
 * action.
 */
package com.vp.clock.digital.speaking;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class ClockUpdateService extends Service {
    /**
     * Static and filled once by the static block below; every service instance registers with this
     * same filter.
     */
    public static final IntentFilter clockUpdateFilter = new IntentFilter();
    /**
     * One receiver per service instance; the same object must be passed to unregisterReceiver in
     * onDestroy.
     */
    public final ClockUpdateReceiver clockUpdateReceiver = new ClockUpdateReceiver();

    static {
        // TIME_TICK arrives once a minute and is delivered only to receivers registered at run
        // time, which is why this filter is registered in code.
        clockUpdateFilter.addAction("android.intent.action.TIME_TICK");
        clockUpdateFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        clockUpdateFilter.addAction("android.intent.action.TIME_SET");
        clockUpdateFilter.addAction("com.clock.digital.clock.action.UPDATE");
        clockUpdateFilter.addAction("com.clock.digital.clock.action.UPDATE_SETTING");
        clockUpdateFilter.addAction("com.clock.digital.clock.action.CHANGE_SETTING");
    }

    /**
     * Builds display text from the current Calendar, styles it from preferences and pushes it to
     * every placed widget instance. Hours and minutes are zero-padded to two digits, and the
     * 12-hour value maps 0 to 12. So 00:05 shows as 12:05 am, and 14:07 shows as 02:07 pm, or as
     * 14:07 in 24-hour mode. The date line uses the names DateTimeSnapshot returns.
     */
    public static void updateClockWidget(Context context) {
        DateTimeSnapshot.TimeField timeField;
        DateTimeSnapshot.TimeField timeField2;
        int i;
        Calendar instance = Calendar.getInstance();
        int i2 = instance.get(1);
        DateTimeSnapshot.TimeField timeField3 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(1)), i2);
        // Calendar months are zero-based, so January is passed to monthName as 0.
        DateTimeSnapshot.TimeField timeField4 = new DateTimeSnapshot.TimeField(instance.get(2), 0, DateTimeSnapshot.monthName(0, instance.get(2)));
        DateTimeSnapshot.TimeField timeField5 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(5)), instance.get(5));
        DateTimeSnapshot.TimeField timeField6 = new DateTimeSnapshot.TimeField(instance.get(7), 0, DateTimeSnapshot.dayName(0, instance.get(7)));
        int i3 = instance.get(11);
        DateTimeSnapshot.TimeField timeField7 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(11)), i3);
        if (i3 < 10) {
            timeField7.text = "0" + timeField7.text;
        }
        int i4 = instance.get(10);
        DateTimeSnapshot.TimeField timeField8 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(10)), i4);
        if (i4 < 10) {
            timeField8.text = "0" + timeField8.text;
        }
        // Calendar.HOUR is 0 at noon and at midnight; after padding it would read 00, so it is
        // replaced with 12.
        if (i4 == 0) {
            timeField8.text = "12";
        }
        int i5 = instance.get(12);
        DateTimeSnapshot.TimeField timeField9 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(12)), i5);
        if (i5 < 10) {
            timeField9.text = "0" + timeField9.text;
        }
        int i6 = instance.get(13);
        DateTimeSnapshot.TimeField timeField10 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(13)), i6);
        if (i6 < 10) {
            timeField10.text = "0" + timeField10.text;
        }
        int i7 = instance.get(9);
        int i8 = instance.get(9);
        // AM_PM is 0 before noon and 1 after; any other value leaves the label empty.
        String str = i8 != 0 ? i8 != 1 ? "" : "pm" : "am";
        DateTimeSnapshot.TimeField timeField11 = new DateTimeSnapshot.TimeField(i7, 0, str);
        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.clock_widget_layout);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A colorOption of 0, which is also the default when the preference is unset, selects
        // white text (-1 as ARGB) and the white edit icon. Any other value selects opaque black,
        // -16777216, with the black icon.
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("colorOption", 0) == 0) {
            i = -1;
            timeField = timeField4;
            timeField2 = timeField11;
        } else {
            timeField = timeField4;
            timeField2 = timeField11;
            i = -16777216;
        }
        remoteViews.setTextColor(R.id.time_tv, i);
        remoteViews.setTextColor(R.id.ampm_tv, i);
        remoteViews.setTextColor(R.id.date_tv, i);
        if (i == -1) {
            remoteViews.setInt(R.id.settings_btn, "setBackgroundResource", R.drawable.ic_edit_white);
        } else {
            remoteViews.setInt(R.id.settings_btn, "setBackgroundResource", R.drawable.ic_edit_black);
        }
        // 0 selects the 12-hour display with a visible am/pm label
        if (defaultSharedPreferences.getInt("timeFormate12OR24", 0) == 0) {
            remoteViews.setTextViewText(R.id.time_tv, timeField8.text + ":" + timeField9.text);
            remoteViews.setTextViewText(R.id.ampm_tv, "" + timeField2.text);
            remoteViews.setViewVisibility(R.id.ampm_tv, 0);
        } else {
            remoteViews.setTextViewText(R.id.time_tv, timeField7.text + ":" + timeField9.text);
            remoteViews.setTextViewText(R.id.ampm_tv, timeField2.text);
            // In 24-hour mode the am/pm label is still filled but set to GONE, so it takes no
            // layout space.
            remoteViews.setViewVisibility(R.id.ampm_tv, 8);
        }
        // Produces the pattern "weekday, day month year".
        remoteViews.setTextViewText(R.id.date_tv, timeField6.text + ", " + timeField5.text + " " + timeField.text + " " + timeField3.text);
        ComponentName componentName = new ComponentName(context, ClockWidgetProvider.class);
        // A partial update of every placed instance keeps the tap action that the provider set.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning a null binder refuses binding.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Draws immediately so the widget does not wait up to a minute for the first tick.
        updateClockWidget(this);
        // RECEIVER_NOT_EXPORTED stops other apps from sending the app's own UPDATE and setting
        // actions to this receiver; system time broadcasts are still delivered.
        ContextCompat.registerReceiver(this, this.clockUpdateReceiver, clockUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        // Must pair with the registration in onCreate, because unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(this.clockUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int i) {
        DateTimeSnapshot.TimeField timeField;
        DateTimeSnapshot.TimeField timeField2;
        int i2;
        if (intent == null || intent.getAction() == null) {
            Calendar instance = Calendar.getInstance();
            int i3 = instance.get(1);
            DateTimeSnapshot.TimeField timeField3 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(1)), i3);
            DateTimeSnapshot.TimeField timeField4 = new DateTimeSnapshot.TimeField(instance.get(2), 0, DateTimeSnapshot.monthName(0, instance.get(2)));
            DateTimeSnapshot.TimeField timeField5 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(5)), instance.get(5));
            DateTimeSnapshot.TimeField timeField6 = new DateTimeSnapshot.TimeField(instance.get(7), 0, DateTimeSnapshot.dayName(0, instance.get(7)));
            int i4 = instance.get(11);
            DateTimeSnapshot.TimeField timeField7 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(11)), i4);
            if (i4 < 10) {
                timeField7.text = "0" + timeField7.text;
            }
            int i5 = instance.get(10);
            DateTimeSnapshot.TimeField timeField8 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(10)), i5);
            if (i5 < 10) {
                timeField8.text = "0" + timeField8.text;
            }
            if (i5 == 0) {
                timeField8.text = "12";
            }
            int i6 = instance.get(12);
            DateTimeSnapshot.TimeField timeField9 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(12)), i6);
            if (i6 < 10) {
                timeField9.text = "0" + timeField9.text;
            }
            int i7 = instance.get(13);
            DateTimeSnapshot.TimeField timeField10 = new DateTimeSnapshot.TimeField(String.valueOf(instance.get(13)), i7);
            if (i7 < 10) {
                timeField10.text = "0" + timeField10.text;
            }
            int i8 = instance.get(9);
            int i9 = instance.get(9);
            // Same mapping as in updateClockWidget: 0 gives am and 1 gives pm.
            String str = i9 != 0 ? i9 != 1 ? "" : "pm" : "am";
            DateTimeSnapshot.TimeField timeField11 = new DateTimeSnapshot.TimeField(i8, 0, str);
            String packageName = getPackageName();
            RemoteViews remoteViews = new RemoteViews(packageName, R.layout.clock_widget_layout);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("colorOption", 0) == 0) {
                i2 = -1;
                timeField = timeField11;
                timeField2 = timeField4;
            } else {
                timeField = timeField11;
                timeField2 = timeField4;
                i2 = -16777216;
            }
            remoteViews.setTextColor(R.id.time_tv, i2);
            remoteViews.setTextColor(R.id.ampm_tv, i2);
            remoteViews.setTextColor(R.id.date_tv, i2);
            if (i2 == -1) {
                remoteViews.setInt(R.id.settings_btn, "setBackgroundResource", R.drawable.ic_edit_white);
            } else {
                remoteViews.setInt(R.id.settings_btn, "setBackgroundResource", R.drawable.ic_edit_black);
            }
            if (defaultSharedPreferences.getInt("timeFormate12OR24", 0) == 0) {
                remoteViews.setTextViewText(R.id.time_tv, timeField8.text + ":" + timeField9.text);
                remoteViews.setTextViewText(R.id.ampm_tv, timeField.text);
                remoteViews.setViewVisibility(R.id.ampm_tv, 0);
            } else {
                remoteViews.setTextViewText(R.id.time_tv, timeField7.text + ":" + timeField9.text);
                remoteViews.setTextViewText(R.id.ampm_tv, "" + timeField.text);
                remoteViews.setViewVisibility(R.id.ampm_tv, 8);
            }
            remoteViews.setTextViewText(R.id.date_tv, timeField6.text + ", " + timeField5.text + " " + timeField2.text + " " + timeField3.text);
            ComponentName componentName = new ComponentName(this, ClockWidgetProvider.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
            return;
        }
        if (intent.getAction().equals("com.clock.digital.clock.action.UPDATE")) {
            updateClockWidget(this);
        }
    }
}
