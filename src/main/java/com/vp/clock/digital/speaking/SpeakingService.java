/*
 * Speaks the current hour once at the top of each enabled hour, then ends the service.
 * onStartCommand loads the shared preferences into the static prefs field and takes a
 * DateTimeSnapshot. At minute 0 it saves the music volume under VolLevelPrevious, optionally
 * applies VolLevelApp, builds speechText, and either plays a beep or calls startSpeech.
 * startSpeech creates the TextToSpeech engine, and its asynchronous onInit speaks the text.
 * stopSpeaking restores the saved volume, releases the engine and stops the service; it is reached
 * from the utterance callbacks, a two-minute timer and onDestroy.
 */
package com.vp.clock.digital.speaking;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Arrays;
import java.util.Locale;

import app.clock.ui.LogUtils;
import app.clock.ui.SpeakingCompletionListener;
import app.clock.ui.SpeakingPreparedListener;

public class SpeakingService extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    /**
     * Static and assigned only in onStartCommand. startSpeech and stopSpeaking read it, so they
     * depend on onStartCommand having run first in this process.
     */
    public static SharedPreferences prefs;
    public final String tag = "SpeakingService";
    public TextToSpeech tts;
    public String speechText;
    public final String clockSeparator = " O CLOCK ";
    /**
     * Replaced at the start of each onStartCommand while power is on. Every hour and minute check,
     * and the spoken text, read from it.
     */
    public DateTimeSnapshot clockState = null;
    @SuppressLint("NewApi")
    public final UtteranceProgressListener utteranceListener = new UtteranceProgressListener() {
        @Override
        public final void onDone(String utteranceId) {
            stopSpeaking();
        }

        @Override
        public final void onError(String utteranceId) {
            stopSpeaking();
        }

        @Override
        public final void onStart(String utteranceId) {
        }
    };

    /**
     * Check headset is connected
     *
     * @return True, if AudioDeviceInfo exists(TYPE_WIRED_HEADPHONES,
     * TYPE_WIRED_HEADSET, TYPE_BLUETOOTH_A2DP, TYPE_BLUETOOTH_SCO)
     */
    public final boolean isHeadsetConnected() {
        // Only current output devices are checked, and any of the four types returns true at once.
        // Callers skip every volume change while this returns true.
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

    public final void stopSpeaking() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (!isHeadsetConnected()) {
                // Falls back to the current volume when no level was saved, so in that case the
                // call changes nothing. FLAG_PLAY_SOUND plays the usual volume-change feedback.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SpeakingService.prefs.getInt("VolLevelPrevious", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_PLAY_SOUND);
            }
            // Null when startSpeech never created an engine in this instance.
            if (this.tts != null) {
                this.tts.stop();
                this.tts.shutdown();
            }
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    @SuppressLint("NewApi")
    public final void startSpeech(SpeakingService speakingService) {
        // With speaking turned off, the volume saved at minute 0 is restored, or set to 0 when
        // none is stored. The service then ends without creating an engine.
        if (!prefs.getBoolean("checkboxEnableSpeaking", true)) {
            AudioManager audioManager = (AudioManager) speakingService.getSystemService(AUDIO_SERVICE);
            if (!isHeadsetConnected()) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prefs.getInt("VolLevelPrevious", 0), 0);
            }
            stopSelf();
        } else {
            try {
                // The engine binds asynchronously, so the text is spoken from onInit, not here. If
                // construction throws, the error is only logged and the service keeps running.
                this.tts = new TextToSpeech(speakingService, this);
            } catch (Exception e) {
                String stringBuilder = new StringBuilder().append("Exception : ").append(e.toString()).toString();
                LogUtils.logError(tag, stringBuilder);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Going through stopSpeaking restores the volume and releases the engine even when the
        // service is stopped from outside.
        super.onDestroy();
        stopSpeaking();
    }

    @Override
    @SuppressLint("NewApi")
    public final void onInit(int status) {
        // On a failed init, the announcement is abandoned through stopSpeaking, which also
        // restores the volume.
        if (status == TextToSpeech.SUCCESS) {
            this.tts.setOnUtteranceCompletedListener(this);
            this.tts.setOnUtteranceProgressListener(this.utteranceListener);
            this.tts.setLanguage(Locale.ENGLISH);
            Locale locale = new Locale("en");
            Arrays.toString(Locale.getAvailableLocales());
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(3));
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "FINISHED PLAYING");
            // QUEUE_FLUSH replaces anything the engine still had queued.
            int speak = this.tts.speak(this.speechText, TextToSpeech.QUEUE_FLUSH, params, null);
            // Backstop: two minutes (120000 ms) later, the service is stopped even if no
            // completion callback arrived. This matches the 120000 ms wake lock taken in
            // onStartCommand.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    stopSpeaking();
                }
            }, 120000L);
            return;
        }
        stopSpeaking();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("power", true)) {
            this.clockState = new DateTimeSnapshot(0);
            // Each hour has its own switch, keyed by "clockList" plus the 24-hour value (for
            // example "clockList15" for 3 PM), and it defaults to on.
            if (prefs.getBoolean("clockList" + this.clockState.hour24.value, true)) {
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                final boolean isDebugEnable = defaultSharedPreferences.getBoolean("testEnable", false);
                // Only minute 0 speaks, and only while isSpeakingOnTheWay is false. The flag is
                // committed true before any other work, so another start in the same minute does
                // not speak again. Minute 2 restores the volume, minute 10 clears the flag for the
                // next hour, and other minutes do nothing.
                if (this.clockState.minute.value == 0 && !defaultSharedPreferences.getBoolean("isSpeakingOnTheWay", false)) {
                    final SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    editor.putBoolean("isSpeakingOnTheWay", true);
                    editor.commit();
                    // With the profile setting on, the ringer mode is ignored. With it off, normal
                    // mode speaks, while silent or vibrate skips the announcement.
                    boolean enableProfile = defaultSharedPreferences.getBoolean("checkboxEnableProfile", true);
                    if (!enableProfile) {
                        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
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
                            ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Speaking Clock:Music").acquire(120000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                        // Saved before any change, so stopSpeaking, startSpeech and the minute-2
                        // branch can restore the user's level.
                        editor.putInt("VolLevelPrevious", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                        editor.commit();
                        // -1 means no app volume was chosen, so the current level is kept.
                        if (defaultSharedPreferences.getInt("VolLevelApp", -1) != -1 && !isHeadsetConnected()) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultSharedPreferences.getInt("VolLevelApp", -1), 0);
                        }
                        if (this.clockState != null) {
                            // Format 0 is the 12-hour style. Hour 0 speaks "Mid Night" with day,
                            // month and weekday names, and hour 12 is forced to "12". Other hours
                            // use hour12, so hour12 3 with amPm text PM gives "3 O CLOCK PM".
                            if (prefs.getInt("timeFormate12OR24", 0) == 0) {
                                int index = this.clockState.hour24.value;
                                if (index == 0) {
                                    this.speechText = ", Mid Night, " + this.clockState.dayOfMonth.text + ", " + DateTimeSnapshot.monthName(1, this.clockState.month.value) + ", " + DateTimeSnapshot.dayName(1, this.clockState.dayOfWeek.value);
                                } else if (index == 12) {
                                    this.speechText = "12" + this.clockSeparator + this.clockState.amPm.text;
                                } else {
                                    this.speechText = this.clockState.hour12.value + this.clockSeparator + this.clockState.amPm.text;
                                }
                            } else {
                                // Any other format speaks the 24-hour value, so hour 15 gives "15
                                // O CLOCK ", while hour 0 still speaks the date.
                                int index = this.clockState.hour24.value;
                                if (index == 0) {
                                    this.speechText = ", Mid Night, " + this.clockState.dayOfMonth.text + ", " + DateTimeSnapshot.monthName(1, this.clockState.month.value) + ", " + DateTimeSnapshot.dayName(1, this.clockState.dayOfWeek.value);
                                } else {
                                    this.speechText = new StringBuilder().append(index).append(this.clockSeparator).toString();
                                }
                            }
                            this.clockState.toString();
                            // With the beep on, a chime plays through a MediaPlayer whose prepared
                            // and completion listeners receive this service. With the beep off,
                            // speech starts at once.
                            if (prefs.getBoolean("checkboxEnableBeep", true)) {
                                MediaPlayer mp = MediaPlayer.create(this, R.raw.cartoon);
                                mp.setOnPreparedListener(new SpeakingPreparedListener(this, this));
                                mp.setOnCompletionListener(new SpeakingCompletionListener(this, this));
                                mp.setWakeMode(this, 1);
                                mp.start();
                            } else {
                                startSpeech(this);
                            }
                        }
                    }
                } else if (this.clockState.minute.value == 10) {
                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    editor.putBoolean("isSpeakingOnTheWay", false);
                    editor.commit();
                } else if (this.clockState.minute.value == 2) {
                    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    // Only a volume saved by this hour's announcement is put back, once.
                    if (!isHeadsetConnected()) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultSharedPreferences.getInt("VolLevelPrevious", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)), 0);
                    }
                    defaultSharedPreferences.edit().remove("VolLevelPrevious").commit();
                }
            }
        }
        // The system does not recreate the service after killing it, so the next announcement
        // needs a new start command.
        return START_NOT_STICKY;
    }

    @Override
    public final void onUtteranceCompleted(String arg0) {
        // Ends the service once the engine reports the utterance done. stopSpeaking may also run
        // for the same utterance through onDone.
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Used only as a started service, so binding clients get null.
        return null;
    }
}
