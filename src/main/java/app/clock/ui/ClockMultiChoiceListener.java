/*
 * Keeps a caller-owned list of checked item indexes in step with a multi-choice dialog.
 */
package app.clock.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class ClockMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Changed in place, so the caller sees every check and uncheck.
     */
    public final ArrayList selectedItems;

    public ClockMultiChoiceListener(ArrayList arrayList) {
        this.selectedItems = arrayList;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        ArrayList arrayList = this.selectedItems;
        if (z) {
            // The add does not check for duplicates.
            arrayList.add(Integer.valueOf(i));
        } else if (arrayList.contains(Integer.valueOf(i))) {
            // Integer.valueOf makes this remove(Object), which drops the value i rather than the
            // element at position i.
            arrayList.remove(Integer.valueOf(i));
        }
    }
}
