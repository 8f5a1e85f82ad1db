/*
 * Runs after the consent form step ends. It logs any form error, then starts ads only if the
 * consent state allows ad requests.
 */
package app.clock.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.vp.clock.digital.speaking.DigitalClockActivity;

public final class LoadFailureCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final DigitalClockActivity activity;

    public LoadFailureCallback(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        DigitalClockActivity clockActivity = this.activity;
        // formError is null when nothing went wrong. An error is only logged and does not skip the
        // ad check below.
        if (formError != null) {
            Log.w("DigitalClockActivity", formError.getErrorCode() + ": " + formError.getMessage());
        }
        // Whether ads start depends only on the current consent state, not on whether the form
        // failed.
        if (clockActivity.consentInformation.canRequestAds()) {
            clockActivity.initAds();
        }
    }
}
