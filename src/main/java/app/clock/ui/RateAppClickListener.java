/*
 * Opens the store listing for the paid edition of the app, using the store app's market link
 * first.
 */
package app.clock.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vp.clock.digital.speaking.ClockSettingsFragment;

public final class RateAppClickListener implements View.OnClickListener {

    public final ClockSettingsFragment fragment;

    public RateAppClickListener(ClockSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClockSettingsFragment settingsFragment = this.fragment;
        // Falls back to the web store page when no market app handles the link.
        try {
            // Catching Exception, not only ActivityNotFoundException, sends any failure here to
            // the web link; the fallback call is not guarded.
            settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.vp.clock.digital.speaking.paid")));
        } catch (Exception unused) {
            settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.vp.clock.digital.speaking.paid")));
        }
    }
}
