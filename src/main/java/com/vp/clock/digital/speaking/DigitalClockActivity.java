/*
 * Hosts the main clock screen. On creation it first starts the speaking clock in the way the
 * running platform version allows, then builds the layout, the settings fragment, the toolbar and
 * a banner ad that depends on consent. On SDK 33 and later, the foreground service and the
 * periodic restart work start only when the notification permission is already held; otherwise a
 * warning dialog is shown first. Below SDK 26, a repeating alarm drives SpeakingService instead.
 * The options menu opens store, share, web and info actions, and the lifecycle methods pause,
 * resume and destroy the banner in step with the activity.
 */
package com.vp.clock.digital.speaking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.vp.clock.digital.speaking.playstore.MoreAppsDashboard;

import base.BaseActivity;

import app.clock.ui.BannerAdListener;
import app.clock.ui.DigitalClockCallback;
import app.clock.ui.DismissDialogListener;
import app.clock.ui.InsetsListener;
import app.clock.ui.LogUtils;
import app.clock.ui.PackageUtils;
import app.clock.ui.PermissionDialogClickListener;
import app.clock.ui.PermissionResultHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DigitalClockActivity extends BaseActivity {

    /**
     * Filled in onCreate by casting the application context, so the manifest's application class
     * must be Singleton or that cast throws ClassCastException; its preferences field is set there
     * before it is read.
     */
    public Singleton app;

    public androidx.appcompat.widget.Toolbar toolbar;
    public androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public android.widget.FrameLayout fragmentContainer;

    public static final int DEFAULT_VALUE = 0;

    public AdView adView;
    /**
     * Guards initAds so the SDK setup and the ad load happen once, however many times it is
     * called.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Checked one by one in onCreate on SDK 33 and later; every entry must be granted before the
     * service and the periodic work start.
     */
    public final String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
    public ConsentInformation consentInformation;
    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the activity reaches the started state.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    @SuppressLint("NewApi")
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // SDK 26 and later run the speaking clock as a foreground service; older versions use the
        // alarm branch below.
        if (Build.VERSION.SDK_INT >= 26) {
            // ------- code for FOREGROUND SERVICE -------
            if (Build.VERSION.SDK_INT >= 33) {
                permissionLauncher = registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new PermissionResultHandler(this)
                );
                // allGranted starts true and turns false at the first missing permission; for
                // example, an ungranted notification permission stops the loop and leads to the
                // dialog branch.
                boolean allGranted = permissions != null;
                if (permissions != null) {

                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                            Log.d("PERMISSIONS", "Permission is not granted: " + permission);
                            break; // No need to check further if one permission is not granted
                        } else {
                            Log.d("PERMISSIONS", "Permission already granted: " + permission);
                        }
                    }
                }

                if (allGranted) {
                    Log.d("PERMISSIONS", "All permissions are already granted");
                    Log.d("PERMISSIONS",".....startForegroundService");
                    // This is the only place on SDK 33 and later where the service and the
                    // periodic work start directly.
                    startForegroundService(new Intent(DigitalClockActivity.this, SpeakingServiceOreo.class));
                    schedulePeriodicWork();
                } else {
                    Log.d("PERMISSIONS", "Launching multiple contract permission launcher for ALL required permissions");
                    // Neither the service nor the periodic work is started in this branch; what
                    // follows depends on the dialog's OK handler, which receives this activity.
                    new AlertDialog.Builder(this)
                            .setMessage("This app needs you to allow the requested permission in order to function core feature, providing voice alerts at user-configured predefined intervals. Users can set these intervals to receive voice alerts.")
                            .setTitle("Warning")
                            .setPositiveButton("OK", new PermissionDialogClickListener(this))
                            .show();

                }

            } else {
                // SDK 26 to 32 have no runtime notification permission, so the service starts at
                // once.
                startForegroundService(new Intent(DigitalClockActivity.this, SpeakingServiceOreo.class));
                schedulePeriodicWork();
            }
        } else {
            Intent intent = new Intent(this, SpeakingService.class);
            intent.setAction("com.clock.digital.clock.action.SPEAKING_CLOCK");
            PendingIntent pendingIntent;
            // In this branch the SDK is below 26, so FLAG_UPDATE_CURRENT is chosen; the fixed
            // request code identifies this pending intent, so a later launch updates the same one
            // instead of adding another.
            pendingIntent = PendingIntent.getService(this, 983327661, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            // setInexactRepeating lets the system shift and batch deliveries, so the one-minute
            // spacing is approximate; RTC_WAKEUP wakes the device for each delivery.
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            // Set the calendar to the current time
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Start at the beginning of the next minute
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1);
            // Together with the minute bump above, 10:59:37.250 becomes 11:00:00.250; the lenient
            // Calendar carries minute 60 into the next hour, and milliseconds are left as they
            // were.
            calendar.set(Calendar.SECOND, 00);

            DateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a");

            // The first trigger time is printed to standard output for tracing.
            System.out.println(format.format(calendar.getTime()));
            String formattedDate = format.format(calendar.getTime());


            // Schedule a repeating alarm every minute
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    DateUtils.MINUTE_IN_MILLIS, // Repeat interval (1 minute in milliseconds)
                    pendingIntent
            );
        }

        setContentView(R.layout.activity_clock_main);
        //  FIND VIEWS BY ID

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        fragmentContainer = findViewById(R.id.fragment_container);

        rootLayout = findViewById(R.id.root_layout);


        // Hidden until something shows it; initAds loads an ad into this view and attaches
        // BannerAdListener.
        adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.GONE);

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();
        // The consent update runs asynchronously; results go to DigitalClockCallback, and the
        // failure listener takes no action.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this, params,
                new DigitalClockCallback(this),
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
        // canRequestAds reflects consent stored from an earlier session, so ads can start here
        // without waiting for the update; initAds returns early on any later call.
        if (consentInformation.canRequestAds()) {
            initAds();
        }

        // ===================== Initialize App =====================
        app = (Singleton) getApplicationContext();


        // --------------- Launch settings fragment if needed ---------------

        if (savedInstanceState == null) {

            // Runs only on a fresh start: after recreation, the FragmentManager restores the
            // fragment itself, and adding it again would stack a second copy.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new ClockSettingsFragment(), null);
            transaction.commit();

        }

        // ====================== Toolbar =======================
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar that onCreateOptionsMenu inflates its menu into.
        setSupportActionBar(toolbar);


        // ================ Install shortcut ===============

        app.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences prefs = app.preferences;
        // The isAppInstalled flag makes the launcher shortcut broadcast go out once; after the
        // flag is committed, later launches skip this block.
        if (!prefs.getBoolean("isAppInstalled", false)) {

            Intent intent = new Intent(app.getApplicationContext(), DigitalClockActivity.class);
            intent.setAction(Intent.ACTION_MAIN);

            // Here, we create a Shortcuts
            final Intent shortcutintent = new Intent();
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, app.getResources().getString(R.string.app_name));
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                            app.getApplicationContext(),
                            R.drawable.ic_shortcut));

            // Launchers that register for this action add a shortcut from the name, icon and
            // launch intent in the extras.
            shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(shortcutintent);

            // Store the installation status in preferences
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("isAppInstalled", true);
            // commit writes synchronously, so the flag is stored before onCreate goes on.
            boolean commitSuccess = prefsEditor.commit();
        }
        Intent batteryIntent = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Until the app is exempt from battery optimisation, every launch opens the system prompt
        // asking to exempt it.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) // Check if battery optimization is enabled for this app
        {
            batteryIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            batteryIntent.setData(Uri.parse("package:" + packageName));
            startActivity(batteryIntent);
        }

        // ================== Set orientation etc =====================

        int orientation = getResources().getConfiguration().orientation;
        // Portrait insets only the toolbar, while landscape also insets the fragment container;
        // any other orientation value gets no inset handling.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            applyWindowInsets(toolbar, true);

            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new InsetsListener());

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            applyWindowInsets(toolbar, true);
            applyWindowInsets(fragmentContainer, false);

            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new InsetsListener());
        } // ================ END Set orientation etc =================


    } // onCreate

    /* ------- CREATE OPTIONS MENU ----------------------------------------------------------------*/
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_clock_main, menu);

        return true;

    } // onCreateOptionsMenu(Menu)

    /* ------- ON OPTIONS ITEM SELECTED -----------------------------------------------------------*/
    @Override
    // This method is called whenever an item in your options menu is selected
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Each handled case falls through to return true below, marking the item consumed; unknown
        // ids go to the superclass.
        switch (item.getItemId()) {

            case R.id.rate_us:

                final String myUri = PackageUtils.getAppPackageName(this);

                final Intent intnt = new Intent(Intent.ACTION_VIEW);
                // The store app's market scheme is tried first; if no activity handles it, the
                // same intent is retried with the web address, and a toast is shown if that also
                // fails.
                intnt.setData(Uri.parse("market://details?id=" + myUri));
                try {

                    startActivity(intnt);

                } catch (ActivityNotFoundException e) {

                    intnt.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + PackageUtils.getAppPackageName(this)));
                    try {

                        startActivity(intnt);

                    } catch (ActivityNotFoundException innerEx) {
                        Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Same two-step fallback as rate_us, with a publisher search in place of the app page.
            case R.id.publisher_apps: {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
                try {
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException e) {
                    storeIntent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Example+Studio"));
                    try {
                        startActivity(storeIntent);
                    } catch (ActivityNotFoundException innerEx) {
                        Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.share_app: {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + PackageUtils.getAppPackageName(this));
                // The chooser lets the user pick the target each time; the shared text is the
                // app's store page, built from the package name.
                startActivity(Intent.createChooser(shareIntent, "Please try this application!"));
                break;
            }
            case R.id.visit_website: {
                // Any exception from opening the browser is logged rather than shown to the user.
                try {
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.clockmaker.example"));
                    startActivity(web);

                } catch (Exception e) {
                    Log.e("Exception", "e: " + e.toString());
                }
                break;
            }
            case R.id.visit_more_apps: {
                startActivity(new Intent(DigitalClockActivity.this, MoreAppsDashboard.class));
                break;
            }
            case R.id.action_info: {
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("Info");
                // Stays empty if the package lookup fails, so the dialog then shows "Version : "
                // with nothing after it.
                String versionName = "";
                try {
                    PackageManager packageManager = getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                build.setMessage("Version : " + versionName);
                build.setIcon(android.R.drawable.ic_dialog_info);
                build.setPositiveButton(android.R.string.yes, new DismissDialogListener());
                build.show();
                break;
            }
            case R.id.support: {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.clockmaker.example/support/support.html"));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("Exception", "e: " + e.toString());
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }// onOptionsItemSelected(android.view.MenuItem)

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        // Logs each permission with its result (0 for granted, -1 for denied); the loop indexes
        // grantResults by the permissions' length, so both arrays must have the same length.
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        for (int i = 0; i < requestedPermissions.length; i++) {
            Log.d("PERMISSIONS", "onRequestPermissionsResult -> " + requestedPermissions[i] + " : " + grantResults[i]);
        }
    }

    @Override
    public final void onPause() {

        // The ad is paused before the superclass call and resumed after it, so it only runs while
        // the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    } // onPause()

    @Override
    public final void onResume() {

        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    } // onResume()

    @Override
    public final void onDestroy() {

        // The ad's resources are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    } // onDestroy()

    public final void initAds() {
        // getAndSet returns the old value: the first call sees false and proceeds, and every later
        // call sees true and returns.
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
        // The view is fetched again from the layout and kept hidden while the ad request loads.
        adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.GONE);

        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Load advertisement
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this));
    }

    public final void schedulePeriodicWork() {
        // Create PeriodicWorkRequest
        try {
            PeriodicWorkRequest.Builder builder
                    = new PeriodicWorkRequest.Builder(PeriodicTask.class, 15, TimeUnit.MINUTES);
            builder.addTag("com.vp.clock.digital.speaking");
            PeriodicWorkRequest periodicRequest
                    = builder
                    .setConstraints(Constraints.NONE)
                    .build();

            // enqueue adds a new request on each call rather than replacing one with the same tag;
            // Constraints.NONE lets it run regardless of network or charging state.
            WorkManager.getInstance(this).enqueue(periodicRequest);
        } catch (Exception e) {
            // Failures are logged and swallowed, so onCreate carries on without the periodic work.
            LogUtils.logError("WorkManager","Exception: "+ e.toString());
        }
    }

}
