/*
 * Runs as a foreground service that keeps a clock notification fresh and speaks the hour. onCreate
 * builds the shared ClockNotifier once per process, posts it as notification 565, and registers
 * timeReceiver for minute ticks, time changes and an app-defined action. Each broadcast refreshes
 * the notification and applies the hourly rules: minute 0 saves the volume and builds speechText,
 * minute 2 restores the volume, and minute 10 re-arms the isSpeakingOnTheWay flag. startSpeech
 * replaces the TextToSpeech engine, whose asynchronous onInit speaks and schedules a volume
 * restore two minutes later. onDestroy unregisters the receiver and shuts the engine down.
 */
package com.vp.clock.digital.speaking;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;


import app.clock.ui.LogUtils;
import app.clock.ui.OreoCompletionListener;
import app.clock.ui.OreoPreparedListener;

public class SpeakingServiceOreo extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    /**
     * Static and reset from the receiver's context on each broadcast. startSpeech and the timer in
     * onInit read it, so a broadcast must arrive before either runs.
     */
    public static SharedPreferences prefs;
    /**
     * Filled once in the static block below and shared by every instance.
     */
    public static final IntentFilter clockUpdateFilter = new IntentFilter();
    public final String tag = "SpeakingServiceOreo";
    public TextToSpeech tts;
    public String speechText;
    /**
     * Taken from ClockNotifier.instance in onCreate before the receiver is registered, because the
     * receiver calls it on every broadcast.
     */
    public ClockNotifier notifier;
    public final String clockSeparator = " O CLOCK ";
    public DateTimeSnapshot clockState = null;
    @SuppressLint("NewApi")
    public final UtteranceProgressListener utteranceListener = new UtteranceProgressListener() {
        @Override
        public final void onDone(String utteranceId) {
            LogUtils.logError(tag, "onDone : " + utteranceId);
        }

        @Override
        public final void onError(String utteranceId) {
            LogUtils.logError(tag, "onError : " + utteranceId);
        }

        @Override
        public final void onStart(String utteranceId) {
        }
    };
    public final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each matching broadcast. TIME_TICK arrives once a minute: at
        // 14:00 the hour is spoken, at 14:02 the volume is restored, and at 14:10 the flag is
        // cleared for 15:00.
        @Override
        public final void onReceive(Context context, Intent intent) {
            SpeakingServiceOreo.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (SpeakingServiceOreo.prefs.getBoolean("power", true)) {
                // Refreshed before any hour check, so the notification updates even for hours
                // switched off in clockList.
                notifier.updateClockNotification();
                clockState = new DateTimeSnapshot(0);
                // Per-hour switch keyed by the 24-hour value, for example "clockList15", and it
                // defaults to on.
                if (SpeakingServiceOreo.prefs.getBoolean("clockList" + clockState.hour24.value, true)) {
                    final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    final boolean isDebugEnable = defaultSharedPreferences.getBoolean("testEnable", false);
                    // Committed true before speaking, so a second broadcast in minute 0, such as
                    // TIME_SET, does not start another announcement.
                    if (clockState.minute.value == 0 && !defaultSharedPreferences.getBoolean("isSpeakingOnTheWay", false)) {
                        final SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                        editor.putBoolean("isSpeakingOnTheWay", true);
                        editor.commit();
                        // With the profile setting off, normal ringer mode speaks, while silent or
                        // vibrate skips the announcement. With it on, the ringer mode is ignored.
                        boolean enableProfile = defaultSharedPreferences.getBoolean("checkboxEnableProfile", true);
                        if (!enableProfile) {
                            AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
                            switch (audioManager.getRingerMode()) {
                                case AudioManager.RINGER_MODE_NORMAL:
                                    enableProfile = true;
                                    break;
                                case AudioManager.RINGER_MODE_SILENT:
                                case AudioManager.RINGER_MODE_VIBRATE:
                                    enableProfile = false;
                                    break;
                            }
                        }
                        if (enableProfile) {
                            try {
                                ((PowerManager) context.getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Speaking Clock:Music").acquire(120000L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
                            // The user's level is saved before any change, so the minute-2 branch,
                            // startSpeech and the onInit timer can restore it.
                            editor.putInt("VolLevelPrevious", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                            editor.commit();
                            // -1 means no app volume was chosen, and no change is made while a
                            // headset is connected.
                            if (defaultSharedPreferences.getInt("VolLevelApp", -1) != -1 && !isHeadsetConnected()) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultSharedPreferences.getInt("VolLevelApp", -1), 0);
                            }
                            String obj = clockSeparator;
                            if (clockState != null) {
                                // Format 0 speaks hour12 with AM/PM (hour12 3 and PM gives "3 O
                                // CLOCK PM"), with hour 12 forced to "12". Other formats speak the
                                // 24-hour value, such as "15 O CLOCK ". Hour 0 speaks the date in
                                // both formats.
                                if (SpeakingServiceOreo.prefs.getInt("timeFormate12OR24", 0) == 0) {
                                    int value = clockState.hour24.value;
                                    if (value == 0) {
                                        speechText = ", Mid Night, " + clockState.dayOfMonth.text + ", " + DateTimeSnapshot.monthName(1, clockState.month.value) + ", " + DateTimeSnapshot.dayName(1, clockState.dayOfWeek.value);
                                    } else if (value == 12) {
                                        speechText = "12" + obj + clockState.amPm.text;
                                    } else {
                                        speechText = clockState.hour12.value + obj + clockState.amPm.text;
                                    }
                                } else if (clockState.hour24.value == 0) {
                                    speechText = ", Mid Night, " + clockState.dayOfMonth.text + ", " + DateTimeSnapshot.monthName(1, clockState.month.value) + ", " + DateTimeSnapshot.dayName(1, clockState.dayOfWeek.value);
                                } else {
                                    StringBuilder append3 = new StringBuilder();
                                    speechText = append3.append(clockState.hour24.value).append(obj).toString();
                                }
                                // With the beep on, the chime's listeners receive both this
                                // service and the receiver's context, and the broadcast handling
                                // ends here.
                                if (SpeakingServiceOreo.prefs.getBoolean("checkboxEnableBeep", true)) {
                                    MediaPlayer mp = MediaPlayer.create(context, R.raw.cartoon);
                                    mp.setOnPreparedListener(new OreoPreparedListener(SpeakingServiceOreo.this, context));
                                    mp.setOnCompletionListener(new OreoCompletionListener(SpeakingServiceOreo.this, context));
                                    mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                                    mp.start();
                                    return;
                                }
                                startSpeech(context);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Reached for any minute other than 0, or for minute 0 when the flag is
                    // already set. Minutes other than 2 and 10 do nothing.
                    int value2 = clockState.minute.value;
                    if (value2 == 10) {
                        SharedPreferences.Editor editor2 = defaultSharedPreferences.edit();
                        editor2.putBoolean("isSpeakingOnTheWay", false);
                        editor2.commit();
                    } else if (value2 != 2) {
                    } else {
                        AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
                        // Only a volume saved by this hour's announcement is put back, once.
                        if (!isHeadsetConnected()) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultSharedPreferences.getInt("VolLevelPrevious", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)), 0);
                        }
                        defaultSharedPreferences.edit().remove("VolLevelPrevious").commit();
                    }
                }
            }
        }
    };

    static {
        // TIME_TICK drives the minute checks. TIMEZONE_CHANGED, TIME_SET and the app-defined
        // UPDATE_SETTING action run the same handling outside the regular tick.
        clockUpdateFilter.addAction("android.intent.action.TIME_TICK");
        clockUpdateFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        clockUpdateFilter.addAction("android.intent.action.TIME_SET");
        clockUpdateFilter.addAction("com.clock.digital.clock.action.UPDATE_SETTING");
    }

    /**
     * Check headset is connected
     *
     * @return True, if AudioDeviceInfo exists(TYPE_WIRED_HEADPHONES,
     * TYPE_WIRED_HEADSET, TYPE_BLUETOOTH_A2DP, TYPE_BLUETOOTH_SCO)
     */
    public final boolean isHeadsetConnected() {
        // Any of the four output types returns true at once. Callers skip every volume change
        // while a headset is found.
        AudioDeviceInfo[] devices = ((AudioManager) getSystemService(AUDIO_SERVICE)).getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (int index = 0; index < devices.length; index++) {
            AudioDeviceInfo device = devices[index];
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("NewApi")
    public final void startSpeech(Context context) {
        // With speaking off, the saved volume is restored, or set to 0 when none is stored.
        // stopSelf ends the service, and onDestroy then unregisters timeReceiver.
        if (!prefs.getBoolean("checkboxEnableSpeaking", true)) {
            AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
            if (!isHeadsetConnected()) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prefs.getInt("VolLevelPrevious", 0), 0);
            }
            stopSelf();
            return;
        }
        try {
            // The engine starts asynchronously. onInit does the speaking. The previous hour's
            // engine is shut down first, so its binding is released.
            if (this.tts != null) {
                this.tts.shutdown();
            }
            this.tts = new TextToSpeech(context, this);
        } catch (Exception e) {
            String stringBuilder = new StringBuilder().append("Exception : ").append(e.toString()).toString();
            LogUtils.logError(tag, stringBuilder);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The notifier is built only when no instance exists in this process. Otherwise this whole
        // block, startForeground included, is skipped and the stored notifier is reused.
        if (ClockNotifier.instance == null) {
            ClockNotifier clockNotifier = new ClockNotifier();
            long[] vibratePattern = {100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L};
            clockNotifier.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            clockNotifier.notificationManager = notificationManager;
            Intent intent = new Intent(this, DigitalClockActivity.class);
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
            // there and FLAG_UPDATE_CURRENT below it.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, sdkInt >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            if (sdkInt >= 26) {
                // From API 26, notifications need a channel. Low importance keeps the ongoing
                // clock notification quiet.
                NotificationChannel channel = new NotificationChannel("com.vp.clock.digital.speaking", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.vp.clock.digital.speaking");
                builder.setContentTitle("Wait...");
                builder.setContentText("loading...");
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setChannelId("com.vp.clock.digital.speaking");
                builder.setVibrate(vibratePattern);
                builder.setAutoCancel(false);
                builder.setOngoing(true);
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setColor(getColor(R.color.notification_color));
                builder.setContentIntent(contentIntent);
                clockNotifier.builder = builder;
                notificationManager.createNotificationChannel(channel);
                notificationManager.notify(565, builder.build());
                // From API 34, startForeground needs a service type, and media playback is
                // declared.
                if (sdkInt < 34) {
                    startForeground(565, builder.build());
                } else {
                    startForeground(565, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }
            } else {
                // Below API 26 no channel exists, and the notification is only posted, without
                // startForeground.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                builder.setContentTitle("Wait...");
                builder.setContentText("loading...");
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setChannelId("com.vp.clock.digital.speaking");
                builder.setVibrate(vibratePattern);
                builder.setOngoing(true);
                builder.setAutoCancel(false);
                builder.setContentIntent(contentIntent);
                clockNotifier.builder = builder;
                notificationManager.notify(565, builder.build());
            }
            // Fills in current content before the notifier is published as the shared instance.
            clockNotifier.updateClockNotification();
            ClockNotifier.instance = clockNotifier;
        }
        notifier = ClockNotifier.instance;
        // Listen for clock ticks, time changes and setting updates
        try {
            // RECEIVER_NOT_EXPORTED keeps other apps from sending the custom action, while the
            // system time broadcasts are still delivered. A registration failure is only logged,
            // and the service then gets no ticks.
            ContextCompat.registerReceiver(this, this.timeReceiver, clockUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            LogUtils.logError(tag, "Exception : " + e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Throws if the receiver was never registered. The error is logged and the engine is
            // still shut down.
            unregisterReceiver(this.timeReceiver);
        } catch (Exception e) {
            String stringBuilder = new StringBuilder().append("Exception : ").append(e.toString()).toString();
            LogUtils.logError(tag, stringBuilder);
        }
        if (this.tts != null) {
            this.tts.shutdown();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public final void onInit(int status) {
        // A failed init is ignored. The service stays up, and the next hour creates a new engine
        // through startSpeech.
        if (status == TextToSpeech.SUCCESS) {
            this.tts.setOnUtteranceCompletedListener(this);
            this.tts.setOnUtteranceProgressListener(this.utteranceListener);
            this.tts.setLanguage(Locale.ENGLISH);
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "FINISHED PLAYING");
            this.tts.speak(this.speechText, TextToSpeech.QUEUE_FLUSH, params, null);
            // Two minutes later, the volume saved at minute 0 is restored unless a headset is
            // connected. If the minute-2 branch already removed the key, the current level is set
            // again and nothing changes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    if (!isHeadsetConnected()) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prefs.getInt("VolLevelPrevious", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_PLAY_SOUND);
                    }
                }
            }, 120000L);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands do nothing, because all work comes from timeReceiver registered in
        // onCreate. The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onUtteranceCompleted(String arg0) {
        // Ending the service here also runs onDestroy, which unregisters timeReceiver, so later
        // hours are not announced until the service is started again.
        stopSelf();
    }

}
