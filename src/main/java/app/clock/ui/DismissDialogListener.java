/*
 * Dialog button handler that does nothing; the dialog's default button behavior still closes it.
 */
package app.clock.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
