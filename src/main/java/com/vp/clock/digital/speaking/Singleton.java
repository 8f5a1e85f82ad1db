/*
 * Stores the application context in a static field when the app starts, so code without a Context
 * can use it; the field is null until onCreate runs.
 */
package com.vp.clock.digital.speaking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application. It keeps the app context for toasts shown from click handlers, and the
 * preferences that the main screen reads.
 */
public class Singleton extends Application {
    public static Context appContext;
    public SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
