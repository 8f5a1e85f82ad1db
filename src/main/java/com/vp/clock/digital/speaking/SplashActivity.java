/*
 * Launch screen that forwards to DigitalClockActivity, at once above API 31 and otherwise after a
 * four-second splash.
 */
package com.vp.clock.digital.speaking;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

public class SplashActivity extends BaseActivity {
    public static final int LAUNCH_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 32 the splash layout is skipped. Clear-top removes any activities above an
        // existing DigitalClockActivity, and this activity finishes at once.
        if (Build.VERSION.SDK_INT > 31) {
            Intent notificationIntent = new Intent(this, DigitalClockActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(notificationIntent);
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);
        getActionBar().hide();
        toolbar.setVisibility(View.GONE);
        // After 4000 ms, the clock activity opens with the same flags and the splash activity
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent notificationIntent = new Intent(SplashActivity.this, DigitalClockActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notificationIntent);
                finish();
            }
        }, 4000);
    }
}
