package app.clock.ui;

import android.util.Log;

import com.vp.clock.digital.speaking.DigitalClockActivity;

import consent.ConsentDialog;
import consent.ConsentError;

public final class LoadFailureCallback implements ConsentDialog.DismissListener {

    public final DigitalClockActivity activity;

    public LoadFailureCallback(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // consent.ConsentDialog.DismissListener
    public final void onDismissed(ConsentError consentError) {
        DigitalClockActivity clockActivity = this.activity;
        // A null error is not logged. Only a real error is written as code and message.
        if (consentError != null) {
            int i = DigitalClockActivity.instanceCount;
            Log.w("DigitalClockActivity", consentError.code + ": " + consentError.message);
        }
        // Ads load only when consent allows requesting them, whether or not an error occurred.
        if (clockActivity.consentInformation.canRequestAds()) {
            clockActivity.initAds();
        }
    }
}
