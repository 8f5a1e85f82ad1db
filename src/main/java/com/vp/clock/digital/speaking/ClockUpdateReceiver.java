/*
 * Redraws the clock widget on every broadcast it receives, ignoring the intent's action and
 * extras.
 */
package com.vp.clock.digital.speaking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ClockUpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        ClockUpdateService.updateClockWidget(context);
    }
}
