/*
 * Dialog button handler that launches the activity's permission request with its stored permission
 * array.
 */
package app.clock.ui;

import android.content.DialogInterface;

import com.vp.clock.digital.speaking.DigitalClockActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final DigitalClockActivity activity;

    public PermissionDialogClickListener(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DigitalClockActivity clockActivity = this.activity;
        // The result goes to the callback registered with this launcher, not back to this class.
        clockActivity.permissionLauncher.launch(clockActivity.permissions);
    }
}
