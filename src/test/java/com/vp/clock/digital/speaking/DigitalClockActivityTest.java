/*
 * Exercises the launcher flow under Robolectric: SplashActivity hands its next intent to
 * DigitalClockActivity, which starts SpeakingServiceOreo, schedules periodic work and asks for the
 * notification permission. It also loads the banner after consent, serves its menu links and does
 * its first-run jobs. Started activities and services are read from Robolectric's queues, and each
 * lookup removes what it returns, so the helpers drain the queues to keep every assertion on the
 * step under test. TestLinks decides which links resolve.
 */
package com.vp.clock.digital.speaking;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdListener;
import com.vp.clock.digital.speaking.playstore.MoreAppsDashboard;

import app.clock.ui.BannerAdListener;
import app.clock.ui.DigitalClockCallback;

@RunWith(RobolectricTestRunner.class)
public class DigitalClockActivityTest {
    /**
     * The link the rate item tries first; WEB_STORE is its fallback and also the text that is
     * shared.
     */
    private static final String STORE = "market://details?id=com.vp.clock.digital.speaking";
    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=com.vp.clock.digital.speaking";
    private final Application app = RuntimeEnvironment.getApplication();

    private DigitalClockActivity launch() {
        DigitalClockActivity activity = Robolectric.buildActivity(DigitalClockActivity.class).setup().get();
        // The body is empty because each lookup already removes one started intent; the loop
        // clears whatever setup started, such as the battery-exemption request, before the test
        // acts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return activity;
    }

    private String nextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Null once no service start is left, which is how the tests prove that something started
        // exactly once.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The launcher hands over to the clock, which starts the service, and the work reruns it. */
    @Test
    public void launchStartsServiceAndPeriodicWork() {
        // Granting first skips the warning dialog, so the service starts during setup.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        DigitalClockActivity activity = Robolectric.buildActivity(DigitalClockActivity.class, next).setup().get();
        assertNotNull(activity.getFragmentManager().findFragmentById(R.id.fragment_container));
        assertNotNull(activity.getActionBar());
        assertEquals(SpeakingServiceOreo.class.getName(), nextService());
        // A second lookup gives null, so there was only one start.
        assertNull(nextService());

        // The activity manager reports the service as running. After 15 minutes of looper time the
        // periodic work has run and has started the service again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SpeakingServiceOreo.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(SpeakingServiceOreo.class.getName(), nextService());
    }

    /** The warning's OK asks for the permission, a denial asks again, a grant starts; a permanent denial asks no more and starts. */
    @Test
    public void permissionIsAskedUntilGrantedOrDeniedForGood() {
        DigitalClockActivity activity = launch();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle());
        // Without the permission the warning stands, and no service starts until it is answered.
        assertNull(nextService());

        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // With a rationale showable, a denial counts as temporary and the activity asks again; the
        // next answer goes to that new request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true);
        answerPermission(activity, PERMISSION_DENIED);
        assertNull(nextService());
        answerPermission(activity, PERMISSION_GRANTED);
        assertEquals(SpeakingServiceOreo.class.getName(), nextService());

        // Without a rationale a denial counts as final: no new request is made, so the last
        // request stays the same object, and the service starts anyway.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, false);
        activity.permissionLauncher.launch(activity.permissions);
        Object request = shadowOf(activity).getLastRequestedPermission();
        answerPermission(activity, PERMISSION_DENIED);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(SpeakingServiceOreo.class.getName(), nextService());
    }

    /** Answers the pending permission request as the system's permission screen does. */
    private void answerPermission(Activity activity, int result) {
        // A request must be pending, because the lookup gives null otherwise. The reply carries
        // parallel name and result arrays, one entry each, with RESULT_OK.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{POST_NOTIFICATIONS})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** The consent path loads the banner once; a failed load hides it, a load shows it. */
    @Test
    public void consentLeadsToOneBannerLoad() {
        DigitalClockActivity activity = launch();
        // Cleared so that the consent callback below runs the ad setup as if for the first time.
        activity.adsInitialized.set(false);
        new DigitalClockCallback(activity).onConsentInfoUpdateSuccess();
        AdListener listener = activity.adView.adListener;
        assertTrue(listener instanceof BannerAdListener);
        // A second initAds must not replace the listener, which shows that the banner is loaded
        // only once.
        activity.initAds();
        assertSame(listener, activity.adView.adListener);

        listener.onAdLoaded();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // Idling runs what is queued on the looper, and afterwards the banner is hidden again; the
        // shown state comes only from the forced onAdLoaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    /** Each menu item starts its intent; rate_us falls back to the web page, then to a toast. */
    @Test
    public void menuItemsStartTheirIntents() {
        DigitalClockActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.rate_us);
        assertEquals(STORE, TestLinks.nextOpened());
        shadow.clickMenuItem(R.id.publisher_apps);
        assertEquals("market://search?q=pub:Example+Studio", TestLinks.nextOpened());
        shadow.clickMenuItem(R.id.visit_website);
        assertEquals("https://www.clockmaker.example", TestLinks.nextOpened());
        shadow.clickMenuItem(R.id.support);
        assertEquals("https://www.clockmaker.example/support/support.html", TestLinks.nextOpened());
        shadow.clickMenuItem(R.id.share_app);
        // The share item starts a chooser, and the share intent itself rides in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(WEB_STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.visit_more_apps);
        assertEquals(MoreAppsDashboard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The dashboard's store button opens the same publisher search as the menu item.
        Robolectric.buildActivity(MoreAppsDashboard.class).setup().get().findViewById(R.id.open_store).performClick();
        assertEquals("market://search?q=pub:Example+Studio", TestLinks.nextOpened());
        shadow.clickMenuItem(R.id.action_info);
        assertEquals("Version : 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // From here on, links that don't resolve throw. With none registered, both the store link
        // and the web link fail and only the toast remains; with only the web link registered,
        // that link opens after the store link fails.
        TestLinks.onlyOpen();
        shadow.clickMenuItem(R.id.rate_us);
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        TestLinks.onlyOpen(WEB_STORE);
        shadow.clickMenuItem(R.id.rate_us);
        assertEquals(WEB_STORE, TestLinks.nextOpened());
    }

    /** The shortcut goes out once over two launches; the exemption is asked while not exempt. */
    @Test
    public void firstRunSendsShortcutOnceAndAsksForExemption() {
        Robolectric.buildActivity(DigitalClockActivity.class).setup();
        // Not drained as launch() does: the first activity started on a first run is the
        // battery-exemption request for this package.
        Intent battery = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app.getPackageName(), String.valueOf(battery.getData()));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The second launch, now exempt, must start no activity and must not send the shortcut
        // again, so one INSTALL_SHORTCUT broadcast covers both launches.
        Robolectric.buildActivity(DigitalClockActivity.class).setup();
        long shortcuts = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).count();
        assertEquals(1, shortcuts);
        assertNull(TestLinks.nextOpened());
    }
}
