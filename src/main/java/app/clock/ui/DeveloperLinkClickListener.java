/*
 * Opens the publisher's search page in the store app and falls back to the web store page.
 */
package app.clock.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vp.clock.digital.speaking.ClockSettingsFragment;

public final class DeveloperLinkClickListener implements View.OnClickListener {

    public final ClockSettingsFragment fragment;

    public DeveloperLinkClickListener(ClockSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClockSettingsFragment settingsFragment = this.fragment;
        // The text goes through LogUtils.logError, so it is logged at error level.
        LogUtils.logError("Settings", ":::::::::: Installing -> S-Clock");
        // Catching Exception also sends a failure of the fragment's own startActivity to the web
        // link; a failure of the second call propagates.
        try {
            settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example+Studio")));
        } catch (Exception unused) {
            settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        }
    }
}
