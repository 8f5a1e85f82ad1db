package app.clock.ui;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.vp.clock.digital.speaking.DigitalClockActivity;
import com.vp.clock.digital.speaking.SpeakingServiceOreo;

import java.util.Map;

public final class PermissionResultHandler implements ActivityResultCallback {

    public final DigitalClockActivity activity;

    public PermissionResultHandler(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        DigitalClockActivity clockActivity = this.activity;
        Map map = (Map) obj;
        Log.d("PERMISSIONS", "Launcher result: " + map.toString());
        // A denied permission relaunches the same request while the system may still show it. A
        // permanent denial is answered at once, so it is not asked again and the service starts.
        for (String permission : clockActivity.permissions) {
            if (Boolean.FALSE.equals(map.get(permission)) && clockActivity.shouldShowRequestPermissionRationale(permission)) {
                Log.d("PERMISSIONS", "At least one of the permissions was not granted, launching again...");
                clockActivity.permissionLauncher.launch(clockActivity.permissions);
                return;
            }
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
