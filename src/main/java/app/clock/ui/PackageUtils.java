/*
 * Returns the app's own package name, or an empty string when the package manager cannot find it.
 */
package app.clock.ui;

import android.content.pm.PackageManager;

import com.vp.clock.digital.speaking.DigitalClockActivity;

public final class PackageUtils {
    public static String getAppPackageName(DigitalClockActivity activity) {
        try {
            // This call only checks that the package exists; its result is discarded.
            activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            return activity.getApplicationContext().getPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
