/*
 * Opens this app's store listing in the store app. If no app handles that link, it retries the web
 * store page, and if that also fails it shows a toast.
 */
package app.clock.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.vp.clock.digital.speaking.ClockSettingsFragment;
import com.vp.clock.digital.speaking.Singleton;

public final class MarketLinkClickListener implements View.OnClickListener {

    public final ClockSettingsFragment fragment;

    public MarketLinkClickListener(ClockSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClockSettingsFragment settingsFragment = this.fragment;
        // getActivity returns null when the fragment is detached, so this needs an attached
        // fragment.
        Activity activity = settingsFragment.getActivity();
        // Taken from the fragment; an empty name would produce a listing link with an empty id.
        String str = settingsFragment.packageName;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + str));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // The same intent is reused, with only its data swapped.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + str));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException unused2) {
                // The toast uses the app-wide context from Singleton rather than the activity.
                Toast.makeText(Singleton.appContext, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
