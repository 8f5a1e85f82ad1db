/*
 * On the dialog's confirm button, rewrites the clockList preference keys. It first sets every key
 * to false, then sets true for each index in the given list.
 */
package app.clock.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.vp.clock.digital.speaking.ClockSettingsFragment;

import java.util.ArrayList;

public final class ClockSelectionClickListener implements DialogInterface.OnClickListener {

    public final ClockSettingsFragment fragment;
    /**
     * Holds Integer indexes; each one is unboxed below.
     */
    public final ArrayList clockFlags;

    public ClockSelectionClickListener(ClockSettingsFragment settingsFragment, ArrayList arrayList) {
        this.fragment = settingsFragment;
        this.clockFlags = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClockSettingsFragment settingsFragment = this.fragment;
        ArrayList arrayList = this.clockFlags;
        // Clear every entry first, then set the selected ones.
        int i2 = 0;
        while (true) {
            // The number of keys cleared comes from hourSelection's length; a length of 3 clears
            // clockList0 to clockList2.
            if (i2 >= settingsFragment.hourSelection.length) {
                break;
            }
            SharedPreferences.Editor edit = settingsFragment.preferences.edit();
            edit.putBoolean("clockList" + i2, false);
            // commit writes synchronously, one write for each key.
            edit.commit();
            i2++;
        }
        // The list [0, 2] leaves clockList0 and clockList2 true and all others false. An empty
        // list leaves every key false.
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            int intValue = ((Integer) arrayList.get(i3)).intValue();
            SharedPreferences.Editor edit2 = settingsFragment.preferences.edit();
            edit2.putBoolean("clockList" + intValue, true);
            edit2.commit();
        }
    }
}
