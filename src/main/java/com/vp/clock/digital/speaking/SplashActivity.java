package com.vp.clock.digital.speaking;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import i.A_2;
import i.a_2;
import i.h_2;
import i.x_2;

/**
 * Launch screen, laid out only up to SDK 31. Newer systems go straight to DigitalClockActivity.
 */
public class SplashActivity extends BaseActivity {
    public static final int LAUNCH_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK 32 and up skip the layout and the delayed hand-off. finish() keeps this screen off
        // the back stack.
        if (Build.VERSION.SDK_INT > 31) {
            Intent notificationIntent = new Intent(this, DigitalClockActivity.class);
            notificationIntent.addFlags(335544320);
            startActivity(notificationIntent);
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Install the toolbar as the support action bar
        h_2 delegate = (h_2) w();
        Object host = delegate.t;
        if (host instanceof Activity) {
            delegate.F();
            a_2 actionBar = delegate.y;
            if (actionBar instanceof A_2) {
                // A window-decor action bar cannot coexist with a toolbar action bar, so the theme
                // must not supply one.
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.z = null;
            if (actionBar != null) {
                actionBar.h();
            }
            delegate.y = null;
            if (toolbar != null) {
                x_2 toolbarActionBar = new x_2(toolbar, host != null ? ((Activity) host).getTitle() : delegate.A, delegate.w);
                delegate.y = toolbarActionBar;
                delegate.w.l = toolbarActionBar.c;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.w.l = null;
            }
            delegate.h();
        }
        x().m();
        toolbar.setVisibility(8);
        // The hand-off runs 4000 ms (4 s) after creation, on the main thread's looper.
        new Handler().postDelayed(new Z.h_2(1, this), 4000);
    }
}
