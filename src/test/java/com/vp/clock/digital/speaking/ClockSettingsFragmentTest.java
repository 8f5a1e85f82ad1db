/*
 * Robolectric tests of DigitalClockActivity at a fixed 15:07. They cover the shown time and date,
 * the preference each control writes, the hour picker and feedback dialogs, and the store links.
 * TestLinks records each link the activity opens, and onlyOpen limits which links succeed. Shared
 * preferences and sent broadcasts show the rest.
 */
package com.vp.clock.digital.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClockSettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private DigitalClockActivity activity;

    @Before
    public void launch() {
        // Set before setup, so the first draw already shows 15:07.
        TestClock.setLocalTime(15, 7);
        activity = Robolectric.buildActivity(DigitalClockActivity.class).setup().get();
        // Drains the links opened during startup so each test reads only its own.
        while (TestLinks.nextOpened() != null) {
        }
    }

    @After
    public void resetClock() {
        // Releases the fixed time for other tests.
        TestClock.reset();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so work posted by the click has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean sent(String action) {
        // Checks every broadcast sent so far, not only the latest.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> action.equals(intent.getAction()));
    }

    /** The time follows the 12/24 setting, a tick redraws it, and each redraw updates widgets. */
    @Test
    public void showsTimeAndRedrawsOnTick() {
        Calendar now = Calendar.getInstance();
        // The 12-hour format is the default, so 15:07 shows as 03:07 with PM beside it.
        assertEquals("03:07", text(R.id.timeText));
        assertEquals("PM", text(R.id.amPmText));
        // The expected date joins DateTimeSnapshot's day and month names with the day of the month
        // and the year, all upper-cased.
        assertEquals((DateTimeSnapshot.dayName(1, now.get(Calendar.DAY_OF_WEEK)) + ", " + now.get(Calendar.DAY_OF_MONTH) + " "
                + DateTimeSnapshot.monthName(1, now.get(Calendar.MONTH)) + " " + now.get(Calendar.YEAR)).toUpperCase(), text(R.id.dateText));
        assertEquals("Version : 1.0", text(R.id.versionText));
        // Drawing the time also asks home-screen widgets to update.
        assertTrue(sent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));

        prefs.edit().putInt("timeFormate12OR24", 1).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // The tick redraws with the 24-hour setting and hides the AM/PM text.
        assertEquals("15:07", text(R.id.timeText));
        assertEquals(View.GONE, activity.findViewById(R.id.amPmText).getVisibility());
    }

    /** Each control saves its key; a blank seconds field keeps the old value. */
    @Test
    public void controlsSaveTheirKeys() {
        click(R.id.checkboxEnableBeep);
        click(R.id.checkboxEnableSpeaking);
        click(R.id.checkboxEnableProfile);
        click(R.id.testCheckBox);
        // Beep, speaking and profile start checked, so one click turns each off; testCheckBox
        // writes the key testEnable.
        assertFalse(prefs.getBoolean("checkboxEnableBeep", true));
        assertFalse(prefs.getBoolean("checkboxEnableSpeaking", true));
        assertFalse(prefs.getBoolean("checkboxEnableProfile", true));
        assertTrue(prefs.getBoolean("testEnable", false));

        click(R.id.format24);
        assertEquals(1, prefs.getInt("timeFormate12OR24", 0));
        // Changing the format also broadcasts the settings-update action.
        assertTrue(sent("com.clock.digital.clock.action.UPDATE_SETTING"));
        click(R.id.radiotwo);
        assertEquals(1, prefs.getInt("colorOption", 0));

        EditText seconds = activity.findViewById(R.id.secondsedit);
        seconds.setText("30");
        // A blank entry is ignored, so the earlier 30 stays saved.
        seconds.setText(" ");
        assertEquals(30, prefs.getInt("seconds", 1));

        Switch power = activity.findViewById(R.id.powerSwitch);
        click(R.id.powerSwitch);
        assertFalse(prefs.getBoolean("power", true));
        // The switch text turns red when off and green when on.
        assertEquals(Color.RED, power.getCurrentTextColor());
        click(R.id.powerSwitch);
        assertEquals(Color.GREEN, power.getCurrentTextColor());

        SeekBar volume = activity.findViewById(R.id.seekBar1);
        volume.setProgress(3);
        // setProgress alone does not save; the value is written when tracking stops, so the test
        // calls that listener itself.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(3, prefs.getInt("VolLevelApp", -1));
    }

    /** OK saves exactly the checked hours; Cancel changes nothing. */
    @Test
    public void hourPickerSavesCheckedHours() {
        click(R.id.selecthoursbutton);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 15 is labelled in 12-hour form with a leading space.
        assertEquals(" 3 o'clock PM", picker.getListView().getAdapter().getItem(15));
        uncheck(picker, 3);
        uncheck(picker, 15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(R.id.selecthoursbutton);
        picker = ShadowAlertDialog.getLatestAlertDialog();
        uncheck(picker, 4);
        // Unchecking 4 and then cancelling must leave clockList4 unchanged.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        for (int hour = 0; hour < 24; hour++) {
            // The default is true, so hours never written also pass; only 3 and 15 must read
            // false.
            assertEquals("clockList" + hour, hour != 3 && hour != 15, prefs.getBoolean("clockList" + hour, true));
        }
    }

    private static void uncheck(AlertDialog picker, int hour) {
        ListView list = picker.getListView();
        // Clicking the row view at this position toggles its check, with the hour as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(hour, null, list), hour, hour);
    }

    /** Send starts an e-mail chooser with the typed text and closes the dialog. */
    @Test
    public void feedbackSendStartsMailChooser() {
        click(R.id.howToUseThisApp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.feedback_text)).setText("Lovely clock ");
        // The typed text ends in a space that must not reach the mail's text.
        dialog.findViewById(R.id.feedback_send).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual e-mail intent as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Lovely clock", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
    }

    /** The cards and the widget prompt open store pages, falling back to the web, then a toast. */
    @Test
    public void cardsOpenStorePages() {
        String paid = "details?id=com.vp.clock.digital.speaking.paid";
        String own = "details?id=com.vp.clock.digital.speaking";
        click(R.id.mainmenubuttonoption1);
        // By default market links open: option 1 goes to one app page, option 3 to this app's
        // page, and the widget prompt to a publisher search.
        assertEquals("market://" + paid, TestLinks.nextOpened());
        click(R.id.mainmenubuttonoption3);
        assertEquals("market://" + own, TestLinks.nextOpened());
        click(R.id.widgetprompt);
        assertEquals("market://search?q=pub:Example+Studio", TestLinks.nextOpened());

        // With no link allowed, both the market link and its web fallback fail, so a toast is
        // shown.
        TestLinks.onlyOpen();
        click(R.id.mainmenubuttonoption3);
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        String web = "https://play.google.com/store/apps/";
        String developer = "https://play.google.com/store/apps/developer?id=Example+Studio";
        // Allowing only the web pages makes each market link fail and fall back; the widget prompt
        // falls back to the developer page rather than the search.
        TestLinks.onlyOpen(web + paid, web + own, developer);
        click(R.id.mainmenubuttonoption1);
        assertEquals(web + paid, TestLinks.nextOpened());
        click(R.id.mainmenubuttonoption3);
        assertEquals(web + own, TestLinks.nextOpened());
        click(R.id.widgetprompt);
        assertEquals(developer, TestLinks.nextOpened());
    }
}
