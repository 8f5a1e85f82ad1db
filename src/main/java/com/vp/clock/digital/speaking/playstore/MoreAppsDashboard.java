/*
 * Shows the more-apps layout and wires its open_store button to a store search for the publisher's
 * apps. When no app handles the market link, it retries with the web address.
 */
package com.vp.clock.digital.speaking.playstore;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.vp.clock.digital.speaking.R;

import base.BaseActivity;

/**
 * "More apps" screen: one button opens the publisher's apps in the store app, or on the web page
 * when no store app is there.
 */
public class MoreAppsDashboard extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        findViewById(R.id.open_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
                // A market URI needs a store app. Without one, startActivity throws
                // ActivityNotFoundException, and the catch reuses the same intent with only its
                // data swapped to the https page.
                try {
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException e) {
                    storeIntent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Example+Studio"));
                    startActivity(storeIntent);
                }
            }
        });
    }
}
