package app.clock.ui;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.vp.clock.digital.speaking.DigitalClockActivity;
import com.vp.clock.digital.speaking.SpeakingServiceOreo;

import java.util.Map;

import result.ResultCallback;

public final class PermissionResultHandler implements ResultCallback {

    public final DigitalClockActivity activity;

    public PermissionResultHandler(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // result.ResultCallback
    public final void onResult(Object obj) {
        DigitalClockActivity clockActivity = this.activity;
        Map map = (Map) obj;
        int i = DigitalClockActivity.instanceCount;
        Log.d("PERMISSIONS", "Launcher result: " + map.toString());
        // Any denied permission relaunches the same request at once. The user is asked again until
        // every permission is granted.
        if (map.containsValue(Boolean.FALSE)) {
            Log.d("PERMISSIONS", "At least one of the permissions was not granted, launching again...");
            clockActivity.permissionLauncher.launch(clockActivity.permissions);
            return;
        }
        // Only on API 26 and up is the speaking service started and the periodic work scheduled.
        // Below that, nothing starts here.
        if (Build.VERSION.SDK_INT >= 26) {
            Log.d("PERMISSIONS", ".....startForegroundService");
            Intent intent = new Intent(clockActivity, SpeakingServiceOreo.class);
            clockActivity.startForegroundService(intent);
            clockActivity.schedulePeriodicWork();
        }
    }
}
