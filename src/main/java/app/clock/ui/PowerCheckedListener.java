/*
 * Mirrors the power switch into preferences: on each toggle it recolors the switch text and saves
 * the state under "power".
 */
package app.clock.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CompoundButton;

import com.vp.clock.digital.speaking.ClockSettingsFragment;

public final class PowerCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ClockSettingsFragment fragment;

    public PowerCheckedListener(ClockSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ClockSettingsFragment settingsFragment = this.fragment;
        if (z) {
            // Pure green when on and red when off, so the label color shows the saved state.
            settingsFragment.powerSwitch.setTextColor(Color.rgb(0, 255, 0));
        } else {
            settingsFragment.powerSwitch.setTextColor(Color.RED);
        }
        SharedPreferences.Editor edit = settingsFragment.preferences.edit();
        // Also runs when setChecked changes the state from code, since that fires this listener
        // too.
        edit.putBoolean("power", z);
        // commit writes synchronously, so the value is stored before the callback returns.
        edit.commit();
    }
}
