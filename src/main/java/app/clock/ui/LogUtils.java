package app.clock.ui;

import android.util.Log;

public final class LogUtils {

    public static void logError(String tag, String message) {
        // The tag gets the suffix "@Dev", and the message the prefix "Dev-->".
        Log.e(tag + "@Dev", "Dev-->" + message);
    }
}
