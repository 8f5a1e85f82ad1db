/*
 * Robolectric tests for the spoken hourly time. TestClock fixes the local time, TIME_TICK
 * broadcasts drive SpeakingServiceOreo, and a newly created shadow TextToSpeech shows what was
 * said. Shared preferences and the music stream volume hold the state that is checked between
 * ticks. Other cases cover the beep before speech, SpeakingService stopping itself, the boot
 * receiver and PeriodicTask.
 */
package com.vp.clock.digital.speaking;

import static android.content.Intent.ACTION_TIME_TICK;
import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * The service under test; newOreo destroys the previous one before building another.
     */
    private ServiceController<SpeakingServiceOreo> oreo;

    @Before
    public void setUp() {
        // Clears a static instance so no test starts with one left by an earlier test.
        ClockNotifier.instance = null;
        // App volume 7 and music volume 3 differ, so assertions can tell the announcement volume
        // from the saved user volume.
        prefs.edit().putBoolean("checkboxEnableBeep", false).putInt("VolLevelApp", 7).commit();
        audio.setStreamVolume(STREAM_MUSIC, 3, 0);
    }

    @After
    public void tearDown() {
        // Releases the fixed time so it does not leak into other tests.
        TestClock.reset();
    }

    private void newOreo() {
        if (oreo != null) oreo.destroy();
        // Clears the isSpeakingOnTheWay key so the new service does not start with a value saved
        // by the previous one.
        prefs.edit().remove("isSpeakingOnTheWay").commit();
        oreo = Robolectric.buildService(SpeakingServiceOreo.class).create();
    }

    /** Sends TIME_TICK at hour:minute; returns what a newly created TTS engine speaks, or null. */
    private String tick(int hour, int minute) {
        TestClock.setLocalTime(hour, minute);
        // Keeps the current engine; only a different instance after the tick counts as a new
        // announcement.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        app.sendBroadcast(new Intent(ACTION_TIME_TICK));
        // Runs the queued receiver work before the engine is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return spoken(before);
    }

    private static String spoken(TextToSpeech before) {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == before) return null;
        // Fires onInit with SUCCESS before reading, so code that waits for initialisation gets to
        // speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    private String announce(int hour) {
        newOreo();
        return tick(hour, 0);
    }

    private String notice() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 565 is the foreground notification id asserted in oreoAnnouncesOncePerHour; its sub-text
        // carries the shown date and time.
        return shadowOf(nm).getNotification(565).extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString();
    }

    private static String now(String pattern) {
        // Returns lower-cased English text, which is compared with lower-cased notices, so letter
        // case never matters.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date()).toLowerCase();
    }

    private String started() {
        Intent i = shadowOf(app).getNextStartedService();
        // Pops the next started service; returns null when none is left.
        return i == null ? null : i.getComponent().getClassName();
    }

    private void running(Class<?> service) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, service);
        // Makes this service the only one that ActivityManager reports as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    /** SpeakingServiceOreo runs in the foreground, announces 15:00 once at the app volume, shows the time, restores only a volume saved that hour at minute 2 and re-arms at minute 10. */
    @Test
    public void oreoAnnouncesOncePerHour() {
        newOreo();
        assertEquals(565, shadowOf(oreo.get()).getLastForegroundNotificationId());
        // At 14:02 nothing is spoken, and the music volume stays 3 because no volume was saved in
        // that hour.
        assertNull(tick(14, 2));
        assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));
        assertEquals("3 O CLOCK PM", tick(15, 0));
        // Announcing saved the user's volume 3 as VolLevelPrevious and raised the stream to the
        // app level 7.
        assertEquals(3, prefs.getInt("VolLevelPrevious", -1));
        assertEquals(7, audio.getStreamVolume(STREAM_MUSIC));
        assertEquals(now("hh:mm a EEEE, d MMMM yyyy"), notice().toLowerCase());
        // A second 15:00 tick in the same hour stays silent.
        assertNull(tick(15, 0));
        assertNull(tick(15, 2));
        // Minute 2 brought back the saved volume 3.
        assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));
        assertEquals(now("hh:mm a EEEE, d MMMM yyyy"), notice().toLowerCase());
        assertNull(tick(15, 0));
        tick(15, 10);
        // After minute 10 re-armed it, 15:00 is announced again.
        assertEquals("3 O CLOCK PM", tick(15, 0));
        tick(15, 2);
        tick(15, 10);
        prefs.edit().putBoolean("checkboxEnableProfile", false).commit();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With the profile check off and the ringer silent, 16:00 is skipped.
        assertNull(tick(16, 0));
        audio.setStreamVolume(STREAM_MUSIC, 5, 0);
        tick(16, 2);
        // Nothing was saved at 16:00, so minute 2 leaves the user's new volume 5 in place.
        assertEquals(5, audio.getStreamVolume(STREAM_MUSIC));
    }

    /** 24-hour and midnight wording; the hour switch, power, ringer profile and headset rules. */
    @Test
    public void oreoWordingAndSwitches() {
        for (int format = 0; format < 2; format++) {
            prefs.edit().putInt("timeFormate12OR24", format).commit();
            // Both the 12-hour (0) and 24-hour (1) formats speak midnight with the same wording.
            String said = announce(0);
            assertEquals(now(", 'mid night', d, MMMM, EEEE"), said.toLowerCase());
        }
        // The loop left format 1 in place, so 15:00 is said as 15 with a trailing space and no
        // AM/PM.
        assertEquals("15 O CLOCK ", announce(15));
        prefs.edit().putInt("timeFormate12OR24", 0).putBoolean("clockList15", false).commit();
        // Setting clockList15 to false silences only that hour.
        assertNull(announce(15));
        assertEquals("4 O CLOCK PM", announce(16));
        prefs.edit().putBoolean("power", false).commit();
        assertNull(announce(16));
        prefs.edit().putBoolean("power", true).putBoolean("checkboxEnableProfile", false).commit();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Power is back on, but the ringer is silent with the profile check off, so nothing is
        // said.
        assertNull(announce(16));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(STREAM_MUSIC, 3, 0);
        shadowOf(audio).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        // With a wired headset, the hour is spoken but the music volume stays at 3 instead of
        // rising to the app level 7.
        assertEquals("4 O CLOCK PM", announce(16));
        assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));
    }

    /** With the beep on, the cartoon sound plays first and speech follows its completion. */
    @Test
    public void oreoBeepsBeforeSpeaking() {
        prefs.edit().putBoolean("checkboxEnableBeep", true).commit();
        // Registers a 500 ms duration for the cartoon raw resource so the shadow player can play
        // it and then complete it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.cartoon),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        // No engine exists yet, because speech waits for the sound to finish.
        assertNull(announce(15));
        assertTrue(player[0].isPlaying());
        // One second covers the 500 ms sound, whose completion starts the speech.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Passing null as the baseline accepts whatever engine now exists.
        assertEquals("3 O CLOCK PM", spoken(null));
    }

    /** SpeakingService started at 15:00 speaks, then restores the volume and stops itself when the utterance is done. */
    @Test
    public void speakingServiceSpeaksThenStops() {
        TestClock.setLocalTime(15, 0);
        // Created and started directly, with flags 0 and start id 1, at a fixed 15:00.
        SpeakingService service = Robolectric.buildService(SpeakingService.class).create().startCommand(0, 1).get();
        assertEquals("3 O CLOCK PM", spoken(null));
        assertEquals(7, audio.getStreamVolume(STREAM_MUSIC));
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Calls the utterance listener as the engine would when the utterance with this id ends.
        service.utteranceListener.onDone("FINISHED PLAYING");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));
    }

    /** A boot broadcast starts SpeakingServiceOreo and schedules the 15-minute restart work; other actions do neither. */
    @Test
    public void bootStartsServiceAndSchedulesWork() {
        // Screen-on delivered straight to the receiver starts nothing.
        new BroadcastReceiverHub().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(started());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SpeakingServiceOreo.class.getName(), started());
        // Marks the service as running so the scheduled work restarts it.
        running(SpeakingServiceOreo.class);
        // Advancing 15 minutes lets the scheduled work run; exactly one more start follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(SpeakingServiceOreo.class.getName(), started());
        assertNull(started());
    }

    /** PeriodicTask restarts SpeakingServiceOreo only when it is running and succeeds either way. */
    @Test
    public void periodicTaskRestartsRunningServiceOnly() {
        PeriodicTask task = new PeriodicTask(app, new WorkerParameters());
        running(ClockUpdateService.class);
        // Only ClockUpdateService is running, so no start is expected, yet the result is still
        // success.
        assertSame(Worker.Result.success(), task.doWork());
        assertNull(started());
        running(SpeakingServiceOreo.class);
        assertSame(Worker.Result.success(), task.doWork());
        assertEquals(SpeakingServiceOreo.class.getName(), started());
    }
}
