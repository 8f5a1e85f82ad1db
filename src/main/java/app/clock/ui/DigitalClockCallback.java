/*
 * After consent information updates successfully, asks the platform to load and show the consent
 * form, but only if one is required.
 */
package app.clock.ui;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.vp.clock.digital.speaking.DigitalClockActivity;

public final class DigitalClockCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final DigitalClockActivity activity;

    public DigitalClockCallback(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        DigitalClockActivity clockActivity = this.activity;
        // LoadFailureCallback runs once the form is dismissed or found not to be needed, and
        // decides whether ads start.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(clockActivity, new LoadFailureCallback(clockActivity));
    }
}
