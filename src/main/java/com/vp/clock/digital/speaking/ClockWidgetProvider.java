/*
 * Ties ClockUpdateService to the widget's lifecycle. Placing the first widget starts the service.
 * Each update request installs a tap action that opens DigitalClockActivity and starts the service
 * again. Removing the last widget stops the service, so the minute-by-minute redraws run only
 * while a widget is on screen. Start failures are caught and printed so they cannot crash the
 * widget broadcast.
 */
package com.vp.clock.digital.speaking;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

public class ClockWidgetProvider extends AppWidgetProvider {
    @Override
    @SuppressLint({"NewApi"})
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int i, Bundle bundle) {
        new RemoteViews(context.getPackageName(), R.layout.clock_widget_layout);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, i, bundle);
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(i);
        appWidgetOptions.getInt("appWidgetMinWidth");
        appWidgetOptions.getInt("appWidgetMinHeight");
        appWidgetOptions.getInt("appWidgetMaxWidth");
        appWidgetOptions.getInt("appWidgetMaxHeight");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, i, bundle);
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        context.stopService(new Intent(context, ClockUpdateService.class));
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        try {
            // On Android 8.0 and later, starting a service while the app is in the background
            // throws IllegalStateException, which the catch absorbs.
            context.startService(new Intent(context, ClockUpdateService.class));
        } catch (Exception e2) {
            e2.toString();
            e2.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        super.onUpdate(context, appWidgetManager, iArr);
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(983327661);
        appWidgetOptions.getInt("appWidgetMinWidth");
        appWidgetOptions.getInt("appWidgetMinHeight");
        try {
            // A full update replaces each given instance's views with the bare layout plus the
            // click intent; the service's partial updates then fill in the text.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_widget_layout);
            Intent intent = new Intent(context, DigitalClockActivity.class);
            // NEW_TASK is required when starting an activity from outside one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int i = Build.VERSION.SDK_INT;
            // FLAG_IMMUTABLE is required from Android 12 on. Below that, FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing intent with the same request code.
            remoteViews.setOnClickPendingIntent(R.id.widget_container, PendingIntent.getActivity(context, 983327661, intent, i >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
            appWidgetManager.updateAppWidget(iArr, remoteViews);
        } catch (Exception e2) {
            e2.toString();
            e2.printStackTrace();
        }
        try {
            // Calling startService on a running service creates no second instance; it only
            // delivers another onStart.
            context.startService(new Intent(context, ClockUpdateService.class));
        } catch (Exception e3) {
            e3.toString();
            e3.printStackTrace();
        }
    }
}
