/*
 * Restarts the speaking clock after the device boots. On Android 8.0 and later it starts
 * SpeakingServiceOreo as a foreground service and enqueues a repeating PeriodicTask job through
 * WorkManager. On older releases it schedules a repeating wake-up alarm that starts
 * SpeakingService about once a minute. Broadcasts with any other action are ignored.
 */
package com.vp.clock.digital.speaking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.clock.ui.LogUtils;

public class BroadcastReceiverHub extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Four boot-related actions are accepted because devices signal start-up in different
        // ways; the comparison ignores case.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED") || intent.getAction().equalsIgnoreCase("android.intent.action.REBOOT") || intent.getAction().equalsIgnoreCase("android.intent.action.LOCKED_BOOT_COMPLETED") || intent.getAction().equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON")) {
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(new Intent(context, SpeakingServiceOreo.class));
                try {
                    // Fifteen minutes is the shortest interval WorkManager allows for periodic
                    // work, so the job runs no more often than that.
                    PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(PeriodicTask.class, 15, TimeUnit.MINUTES);
                    builder.addTag("com.vp.clock.digital.speaking");
                    PeriodicWorkRequest request = builder.setConstraints(Constraints.NONE).build();
                    WorkManager.getInstance(context).enqueue(request);
                    // Returning here skips the alarm setup below, so on 8.0 and later only the
                    // WorkManager job is armed.
                    return;
                } catch (Exception e2) {
                    LogUtils.logError("WorkManager", "Exception: " + e2.toString());
                    return;
                }
            }
            // Before Oreo the speaking service is triggered by a repeating alarm every minute
            Intent intent2 = new Intent(context, SpeakingService.class);
            intent2.setAction("com.clock.digital.clock.action.SPEAKING_CLOCK");
            int i = Build.VERSION.SDK_INT;
            PendingIntent service = PendingIntent.getService(context, 983327661, intent2, i >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The first trigger is the start of the next minute. At 10:42:37 the minute becomes 43
            // and the seconds become 0, giving 10:43:00 with the milliseconds kept. At 10:59 the
            // lenient Calendar turns minute 60 into 11:00.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1);
            calendar.set(Calendar.SECOND, 0);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a");
            System.out.println(simpleDateFormat.format(calendar.getTime()));
            // RTC_WAKEUP wakes the device at wall-clock time. The inexact variant lets the system
            // batch the one-minute repeats, so triggers may drift.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS, service);
        }
    }
}
