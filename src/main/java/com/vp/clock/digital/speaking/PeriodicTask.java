/*
 * Background worker run by WorkManager that looks for SpeakingServiceOreo among the running
 * services. If it finds the service on SDK 26 or later, it starts it again as a foreground
 * service. It always reports success, so the periodic schedule continues.
 */
package com.vp.clock.digital.speaking;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class PeriodicTask extends Worker {
    public final Context context;

    public PeriodicTask(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Restart the speaking service only if it is currently running
        Context context = this.context;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From SDK 26 on, getRunningServices returns only this app's own services, which is enough
        // to find SpeakingServiceOreo; the loop stops at the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {


            if (SpeakingServiceOreo.class.getName().equals(service.service.getClassName())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent serviceIntent = new Intent(context, SpeakingServiceOreo.class);
                    context.startForegroundService(serviceIntent);
                }
                break;
            }

        }

        return Result.success();
    }
}
