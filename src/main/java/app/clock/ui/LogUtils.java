package app.clock.ui;

import android.util.Log;

import text.Texts;

public final class LogUtils {

    public static void logError(String tag, String message) {
        // The tag passes through Texts.join with "@Dev", and the message gets the prefix "Dev-->".
        Log.e(Texts.join(tag, "@Dev"), "Dev-->" + message);
    }
}
