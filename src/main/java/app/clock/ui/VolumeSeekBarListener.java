/*
 * Saves the volume seek bar's position under "VolLevelApp" once the user releases the bar.
 */
package app.clock.ui;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.vp.clock.digital.speaking.ClockSettingsFragment;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ClockSettingsFragment fragment;

    public VolumeSeekBarListener(ClockSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ClockSettingsFragment settingsFragment = this.fragment;
        SharedPreferences.Editor edit = settingsFragment.preferences.edit();
        // Stores the bar's progress as is, in the bar's own range, with no scaling.
        edit.putInt("VolLevelApp", seekBar.getProgress());
        // commit writes synchronously before the callback returns.
        edit.commit();
    }
}
