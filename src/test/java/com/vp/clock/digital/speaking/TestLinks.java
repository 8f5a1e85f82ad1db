/*
 * Link helpers for the activity tests: onlyOpen decides which view links can resolve, and
 * nextOpened reads the link an activity start carried, so the fallbacks from store link to web
 * page to toast can be checked.
 */
package com.vp.clock.digital.speaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

/** Makes unhandled links throw ActivityNotFoundException, as on a device without a store app. */
final class TestLinks {
    /** Only these links open, as if a browser were the one app that handles them. */
    static void onlyOpen(String... urls) {
        Application app = RuntimeEnvironment.getApplication();
        // Once activities are checked, a start that nothing resolves throws; called with no links,
        // it lets no link open.
        shadowOf(app).checkActivities(true);
        for (String url : urls) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "browser";
            info.activityInfo.name = "Browser";
            // Matches only a view intent with exactly this link.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        }
    }

    /** The link of the next activity started, draining those started before it is called. */
    static String nextOpened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null only when no activity was started; a start without data gives the string "null".
        return intent == null ? null : String.valueOf(intent.getData());
    }
}
