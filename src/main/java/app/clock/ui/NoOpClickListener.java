package app.clock.ui;

import android.content.DialogInterface;

/**
 * Lets a dialog button just close the dialog without doing anything else.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
