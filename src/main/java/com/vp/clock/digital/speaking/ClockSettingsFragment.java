/*
 * Shows a settings screen for a speaking clock. It loads values from the default SharedPreferences
 * into checkboxes, two radio groups, a seconds field, a volume bar and a power switch, and writes
 * each user change straight back with commit(). refreshDisplay() is the hub. It runs when the view
 * is built, on resume, on every broadcast matching timeIntentFilter and after either radio group
 * changes. Each run re-syncs the controls, redraws the current time and date in 12- or 24-hour
 * form, and asks ClockWidgetProvider to update every placed widget. Two dialogs hang off buttons:
 * an hour picker that keeps one flag per hour under "clockList0" to "clockList23", and a feedback
 * form that hands typed text to an email chooser.
 */
package com.vp.clock.digital.speaking;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Calendar;

import app.clock.ui.ClockMultiChoiceListener;
import app.clock.ui.ClockSelectionClickListener;
import app.clock.ui.DeveloperLinkClickListener;
import app.clock.ui.InsetsListener;
import app.clock.ui.LogUtils;
import app.clock.ui.MarketLinkClickListener;
import app.clock.ui.NoOpClickListener;
import app.clock.ui.PowerCheckedListener;
import app.clock.ui.RateAppClickListener;
import app.clock.ui.VolumeSeekBarListener;

public class ClockSettingsFragment extends Fragment {
    /**
     * Built once in the static block below. It matches the system time tick, time-zone and
     * time-set broadcasts plus three app-defined actions, one of which this fragment sends itself
     * when the time format changes.
     */
    public static final IntentFilter timeIntentFilter;
    /**
     * Set in onCreateView before initView runs, because initView ends with refreshDisplay(), which
     * reads it.
     */
    public SharedPreferences preferences;
    public TextView timeText, dateText, amPmText, versionText;
    public String packageName = "";
    public CardView firstCard, secondCard;
    public AdView adView;
    public LinearLayout hiddenLayout;
    public RadioGroup timeFormatGroup, colorGroup;
    public CheckBox beepCheckBox, speakCheckBox, profileCheckBox, testCheckBox;
    /**
     * Cast from getApplicationContext(), so the application class must be Singleton or the cast
     * throws ClassCastException.
     */
    public Singleton appInstance;
    public TextView feedbackText;
    public RelativeLayout widgetPromptLayout;
    public View widgetPromptView;
    /**
     * Its maximum is set to the music stream's maximum volume in initView, so progress values are
     * raw stream volume steps.
     */
    public SeekBar volumeSeekBar = null;
    public SwitchMaterial powerSwitch;
    public EditText secondsEdit;
    public AudioManager audioManager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Registered here and unregistered in onDestroy(). Both must stay paired, or the receiver
        // stays registered after the view is gone, or unregistering fails.
        ContextCompat.registerReceiver(getActivity(), timeReceiver, timeIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Needs getActivity() non-null, as do most methods here; they are only reached while the
        // fragment is attached.
        appInstance = (Singleton) getActivity().getApplicationContext();
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.layout2new, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        hiddenLayout = view.findViewById(R.id.hiddenLayout1);
        adView = view.findViewById(R.id.adView);
        powerSwitch = view.findViewById(R.id.powerSwitch);
        AppCompatButton selectHoursButton = view.findViewById(R.id.selecthoursbutton);
        selectHoursButton.setOnClickListener(selectHoursClickListener);
        timeText = view.findViewById(R.id.timeText);
        amPmText = view.findViewById(R.id.amPmText);
        dateText = view.findViewById(R.id.dateText);
        versionText = view.findViewById(R.id.versionText);
        // Also repeated on every refreshDisplay(), so this first call only fills the text before
        // the first refresh.
        checkAppVersion(versionText);
        TextView howToUse = view.findViewById(R.id.howToUseThisApp);
        howToUse.setOnClickListener(howToUseClickListener);
        firstCard = view.findViewById(R.id.mainmenubuttonoption3);
        secondCard = view.findViewById(R.id.mainmenubuttonoption1);
        secondCard.setOnClickListener(new RateAppClickListener(this));
        // Both branches make the card visible, so it shows whether or not Singleton.appContext is
        // set.
        if (Singleton.appContext != null) {
            secondCard.setVisibility(View.VISIBLE);
        } else {
            secondCard.setVisibility(View.VISIBLE);
        }
        firstCard.setOnClickListener(new MarketLinkClickListener(this));
        timeFormatGroup = view.findViewById(R.id.timeformat24or12ratio);
        colorGroup = view.findViewById(R.id.radiogroupscrete);
        beepCheckBox = view.findViewById(R.id.checkboxEnableBeep);
        speakCheckBox = view.findViewById(R.id.checkboxEnableSpeaking);
        profileCheckBox = view.findViewById(R.id.checkboxEnableProfile);
        testCheckBox = view.findViewById(R.id.testCheckBox);
        secondsEdit = view.findViewById(R.id.secondsedit);
        // Preloads the field with the stored "seconds" value, defaulting to 1; the empty-string
        // concatenation turns the int into text.
        secondsEdit.setText("" + PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("seconds", 1));
        secondsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is skipped, so clearing the field keeps the last
                // stored value: typing "5" stores 5, and deleting it back to "" leaves 5 saved.
                if (!s.toString().trim().equalsIgnoreCase("")) {
                    int second = Integer.parseInt(s.toString().trim());
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putInt("seconds", second);
                    // commit() writes synchronously, so other readers see the new value as soon as
                    // this returns.
                    editor.commit();
                }
            }
        });
        volumeSeekBar = view.findViewById(R.id.seekBar1);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Ties the bar's range to the device, e.g. a stream maximum of 15 gives progress 0 to 15.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        int orientation = this.requireContext().getResources().getConfiguration().orientation;
        // Portrait and landscape attach the same insets listener; any other orientation value
        // attaches none.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCompat.setOnApplyWindowInsetsListener(adView, new InsetsListener());
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCompat.setOnApplyWindowInsetsListener(adView, new InsetsListener());
        }

        // On API levels below 26 these lookups are skipped and widgetPromptLayout and
        // widgetPromptView stay null.
        if (Build.VERSION.SDK_INT >= 26) {
            widgetPromptLayout = view.findViewById(R.id.widgetprompt);
            widgetPromptView = view.findViewById(R.id.widgetpromptView);
            AppCompatImageView widgetAppIcon = view.findViewById(R.id.widgetappicon);
            TextView widgetAppName = view.findViewById(R.id.widgetappname);
            widgetPromptLayout.setOnClickListener(new DeveloperLinkClickListener(this));
        }

        // Must come after every findViewById above, because refreshDisplay() dereferences all of
        // these views.
        refreshDisplay();
    }

    /**
     * Reads versionName for the app's own package and, only after that lookup succeeds, stores the
     * package name in packageName. On NameNotFoundException the label and packageName keep their
     * previous values, "" for packageName at first.
     */
    public final void checkAppVersion(TextView versionText) {
        try {
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0);
            packageName = getActivity().getApplicationContext().getPackageName();
            versionText.setText("Version : " + pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            LogUtils.logError("Settings", "error(checkAppVersion):" + e1.toString());
        }
    }

    static {
        // Runs once per class load, so every instance shares one filter. ACTION_TIME_TICK arrives
        // each minute, which makes the clock text advance without a timer.
        timeIntentFilter = new IntentFilter();
        timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        timeIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeIntentFilter.addAction("com.clock.digital.clock.action.UPDATE");
        timeIntentFilter.addAction("com.clock.digital.clock.action.UPDATE_SETTING");
        timeIntentFilter.addAction("com.clock.digital.clock.action.CHANGE_SETTING");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches up on anything that changed while the fragment was not in the foreground.
        refreshDisplay();
    }

    /**
     * Re-reads all settings and redraws the time, date and controls. It runs from initView,
     * onResume(), every timeReceiver broadcast and both radio handlers. Listeners are replaced on
     * each call rather than added, because each setter keeps only the latest one.
     */
    public final void refreshDisplay() {
        // Hidden again on every refresh, not just at creation.
        hiddenLayout.setVisibility(View.GONE);
        checkAppVersion(versionText);
        // Three checkboxes default to true when their key is missing; testEnable defaults to
        // false.
        boolean bb = preferences.getBoolean("checkboxEnableBeep", true);
        beepCheckBox.setChecked(bb);

        boolean spk = preferences.getBoolean("checkboxEnableSpeaking", true);
        speakCheckBox.setChecked(spk);

        boolean pro = preferences.getBoolean("checkboxEnableProfile", true);
        profileCheckBox.setChecked(pro);

        boolean te = preferences.getBoolean("testEnable", false);
        testCheckBox.setChecked(te);

        int timeFormat = preferences.getInt("timeFormate12OR24", 0);
        // The stored int is used as a child index: 0 selects the group's first child and 1 its
        // second. The handlers below write 0 only for R.id.format12 and R.id.radioone, and 1 for
        // anything else.
        RadioButton rb = (RadioButton) timeFormatGroup.getChildAt(preferences.getInt("timeFormate12OR24", 0));
        RadioButton rb4 = (RadioButton) colorGroup.getChildAt(preferences.getInt("colorOption", 0));
        // On the first refresh the group listeners are not set yet, so these check() calls write
        // nothing back. On later refreshes, RadioGroup.check() does nothing when the id is already
        // checked, which stops handler, refresh and check() from looping.
        timeFormatGroup.check(rb.getId());
        colorGroup.check(rb4.getId());

        // Click listeners, not checked-change listeners, are used. The setChecked() calls above
        // run on every refresh, and a click listener only fires on a user tap, so those calls
        // never write back.
        beepCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("checkboxEnableBeep", ((CheckBox) v).isChecked());
                editor.commit();
            }
        });

        speakCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("checkboxEnableSpeaking", ((CheckBox) v).isChecked());
                editor.commit();
            }
        });

        profileCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("checkboxEnableProfile", ((CheckBox) v).isChecked());
                editor.commit();
            }
        });

        testCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("testEnable", ((CheckBox) v).isChecked());
                editor.commit();

            }
        });

        timeFormatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the stored value: format12 gives 0 (12-hour), any
                // other button gives 1 (24-hour).
                int val = group.getCheckedRadioButtonId() == R.id.format12 ? 0 : 1;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("timeFormate12OR24", val);
                editor.commit();
                prefs.getInt("timeFormate12OR24", 0);
                // Sends an action listed in timeIntentFilter, so other receivers for that action
                // can react to the new format.
                Intent intent = new Intent("com.clock.digital.clock.action.UPDATE_SETTING");
                getActivity().sendBroadcast(intent);
                refreshDisplay();
            }
        });

        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radioone stores 0 and any other button stores 1 under "colorOption".
                int val = group.getCheckedRadioButtonId() == R.id.radioone ? 0 : 1;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("colorOption", val);
                editor.commit();
                prefs.getInt("colorOption", 0);
                refreshDisplay();
            }
        });

        // One Calendar snapshot in the default time zone, so every field below comes from the same
        // instant.
        Calendar now = Calendar.getInstance();
        final DateTimeSnapshot.TimeField year = new DateTimeSnapshot.TimeField("" + now.get(Calendar.YEAR), now.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based (0 for January); the month text comes from
        // DateTimeSnapshot.monthName.
        final DateTimeSnapshot.TimeField monthText = new DateTimeSnapshot.TimeField(now.get(Calendar.MONTH), 0, DateTimeSnapshot.monthName(1, now.get(Calendar.MONTH)));
        final DateTimeSnapshot.TimeField dayOfMonth = new DateTimeSnapshot.TimeField("" + now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        final DateTimeSnapshot.TimeField dayOfWeekText = new DateTimeSnapshot.TimeField(now.get(Calendar.DAY_OF_WEEK), 0, DateTimeSnapshot.dayName(1, now.get(Calendar.DAY_OF_WEEK)));
        final DateTimeSnapshot.TimeField Hours24text = new DateTimeSnapshot.TimeField("" + now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.HOUR_OF_DAY));
        // Zero-pads one-digit hours: hour 7 becomes "07", hour 14 stays "14".
        if (now.get(Calendar.HOUR_OF_DAY) < 10) {
            Hours24text.text = "0" + Hours24text.text;
        }
        // Calendar.HOUR runs 0 to 11. It is padded first, then a 0 is replaced by "12": at 00:30
        // it becomes "00" and then "12", giving "12:30" with "am", and at 13:05 it gives "01:05"
        // with "pm".
        final DateTimeSnapshot.TimeField hours12text = new DateTimeSnapshot.TimeField("" + now.get(Calendar.HOUR), now.get(Calendar.HOUR));
        if (now.get(Calendar.HOUR) < 10) {
            hours12text.text = "0" + hours12text.text;
        }
        if (now.get(Calendar.HOUR) == 0) {
            hours12text.text = "12";
        }
        final DateTimeSnapshot.TimeField minutes = new DateTimeSnapshot.TimeField("" + now.get(Calendar.MINUTE), now.get(Calendar.MINUTE));
        if (now.get(Calendar.MINUTE) < 10) {
            minutes.text = "0" + minutes.text;
        }
        // Seconds are padded the same way but are not shown in timeText.
        final DateTimeSnapshot.TimeField seconds = new DateTimeSnapshot.TimeField("" + now.get(Calendar.SECOND), now.get(Calendar.SECOND));
        if (now.get(Calendar.SECOND) < 10) {
            seconds.text = "0" + seconds.text;
        }
        final DateTimeSnapshot.TimeField amPM = new DateTimeSnapshot.TimeField(now.get(Calendar.AM_PM), 0, now.get(Calendar.AM_PM) == Calendar.AM ? "am" : now.get(Calendar.AM_PM) == Calendar.PM ? "pm" : "");
        // Re-read here because the handlers may have just written it. Value 0 shows 12-hour time
        // with the am/pm label visible; any other value shows 24-hour time and hides the label.
        timeFormat = preferences.getInt("timeFormate12OR24", 0);
        if (timeFormat == 0) {
            amPmText.setVisibility(View.VISIBLE);
            timeText.setText(hours12text.text + ":" + minutes.text);
        } else {
            amPmText.setVisibility(View.GONE);
            timeText.setText(Hours24text.text + ":" + minutes.text);
        }
        // Builds "<day name>, <day of month> <month text> <year>"; the day of month is not
        // zero-padded.
        dateText.setText(dayOfWeekText.text + ", " + dayOfMonth.text + " " + monthText.text + " " + year.text);
        amPmText.setText(amPM.text);

        try {
            // -1 means no level has been saved. The first refresh seeds "VolLevelApp" with the
            // current music volume, and after that the saved level wins over the system volume.
            // Any exception is printed and skipped, so the rest of the refresh still runs.
            if (preferences.getInt("VolLevelApp", -1) == -1) {
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("VolLevelApp", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                editor.commit();
            } else {
                volumeSeekBar.setProgress(preferences.getInt("VolLevelApp", -1));
            }
            // Attached after setProgress, so the first refresh's setProgress call is not reported
            // to it.
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Defaults to on. When on, the value is written back so the key exists explicitly, and the
        // switch text turns green; when off, it turns red.
        boolean isOn = preferences.getBoolean("power", true);
        powerSwitch.setChecked(isOn);
        if (isOn) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("power", isOn);
            editor.commit();
            powerSwitch.setTextColor(Color.GREEN);
        } else {
            powerSwitch.setTextColor(Color.RED);
        }
        // Set after setChecked, so the first refresh's setChecked is not delivered to it.
        powerSwitch.setOnCheckedChangeListener(new PowerCheckedListener(this));
        // Explicit broadcast to ClockWidgetProvider carrying every widget id found for it. It runs
        // on every refresh, including each minute tick while the receiver is registered. With no
        // widgets placed, the id array is empty.
        Intent i = new Intent(getActivity(), ClockWidgetProvider.class);
        i.setAction(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getActivity().getApplication());
        ComponentName thisWidget = new ComponentName(getActivity().getApplication(), ClockWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        getActivity().sendBroadcast(i);
    }

    @Override
    public void onPause() {
        // Nothing is stopped here: the receiver stays registered while paused, so refreshes keep
        // running until onDestroy().
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity context used in onCreateView; it relies on that
        // registration having happened, or it throws IllegalArgumentException.
        getActivity().unregisterReceiver(timeReceiver);
    }

    /**
     * One flag per hour of day, indexed 0 to 23. The hour dialog reloads it from preferences on
     * each open and passes it to setMultiChoiceItems, which updates it in place as items are
     * toggled.
     */
    public final boolean[] hourSelection = new boolean[24];
    /**
     * Any action matched by timeIntentFilter triggers a full refreshDisplay(); the intent's action
     * and extras are not read.
     */
    public final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        public final void onReceive(final Context context, final Intent intent) {
            refreshDisplay();
        }
    };

    /**
     * Opens a dialog with a text field. Send puts the trimmed text into an ACTION_SEND email
     * intent shown through a chooser.
     */
    private final View.OnClickListener howToUseClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_feedback);
            dialog.setTitle("");
            // Stored in the field so the Send handler reads the text of the dialog that is
            // currently open.
            feedbackText = dialog.findViewById(R.id.feedback_text);
            feedbackText.setText("");
            dialog.findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View sendButton) {
                    Activity activity = getActivity();
                    String message = "" + feedbackText.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setData(Uri.parse("mailto:"));
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Speaking clock");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    try {
                        // If no activity can handle the chooser, a toast is shown through
                        // Singleton.appContext. The dialog is dismissed in both cases because
                        // dismiss() follows the try/catch.
                        activity.startActivity(Intent.createChooser(intent, "Choose an email client from..."));
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(Singleton.appContext, "No email client installed.", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    /**
     * Builds the multi-choice hour dialog from the per-hour flags and hands the result to
     * ClockSelectionClickListener on OK.
     */
    private final View.OnClickListener selectHoursClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            boolean[] checkedItems = hourSelection;
            ArrayList itemsSelected = new ArrayList();
            final boolean[] selected = checkedItems;

            // For each of the 24 hours, reads "clockList<i>" defaulting to true and writes it back
            // so every key exists, then fills the array and the index list. For example, if only
            // clockList3 is false, the list holds hours 0 to 2 and 4 to 23, which is 23 entries.
            for (int i = 0; i < checkedItems.length; ++i) {
                boolean isChecked = preferences.getBoolean("clockList" + i, true);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("clockList" + i, isChecked);
                editor.commit();
                checkedItems[i] = isChecked;
                if (isChecked) {
                    itemsSelected.add(i);
                }
            }

            String[] items12 = new String[]{"12 o'clock AM", " 1 o'clock AM", " 2 o'clock AM", " 3 o'clock AM", " 4 o'clock AM", " 5 o'clock AM", " 6 o'clock AM", " 7 o'clock AM", " 8 o'clock AM", " 9 o'clock AM", "10 o'clock AM", "11 o'clock AM", "12 o'clock PM", " 1 o'clock PM", " 2 o'clock PM", " 3 o'clock PM", " 4 o'clock PM", " 5 o'clock PM", " 6 o'clock PM", " 7 o'clock PM", " 8 o'clock PM", " 9 o'clock PM", "10 o'clock PM", "11 o'clock PM"};
            String[] items24 = new String[]{"24 o'clock AM", " 1 o'clock AM", " 2 o'clock AM", " 3 o'clock AM", " 4 o'clock AM", " 5 o'clock AM", " 6 o'clock AM", " 7 o'clock AM", " 8 o'clock AM", " 9 o'clock AM", "10 o'clock AM", "11 o'clock AM", "12 o'clock PM", "13 o'clock PM", "14 o'clock PM", "15 o'clock PM", "16 o'clock PM", "17 o'clock PM", "18 o'clock PM", "19 o'clock PM", "20 o'clock PM", "21 o'clock PM", "22 o'clock PM", "23 o'clock PM"};

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select hours of the day to speak & beep");
            // Labels are indexed by hour of day; the 12-hour set is used when the stored format is
            // 0, the 24-hour set otherwise.
            String[] items = preferences.getInt("timeFormate12OR24", 0) == 0 ? items12 : items24;
            ArrayList<Integer> selectedItems = itemsSelected;
            // Both this listener and okListener get the same list instance, so they work on one
            // shared selection.
            ClockMultiChoiceListener listener = new ClockMultiChoiceListener(selectedItems);

            builder.setMultiChoiceItems(items, selected, listener);
            ClockSelectionClickListener okListener = new ClockSelectionClickListener(ClockSettingsFragment.this, itemsSelected);

            builder.setPositiveButton("OK", okListener);
            NoOpClickListener cancelListener = new NoOpClickListener();
            // Cancel only closes the dialog. Flags already toggled in hourSelection are
            // overwritten from preferences the next time the dialog opens.
            builder.setNegativeButton("Cancel", cancelListener);
            builder.show();
        }
    };
}
