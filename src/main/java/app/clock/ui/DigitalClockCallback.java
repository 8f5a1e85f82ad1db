package app.clock.ui;

import com.vp.clock.digital.speaking.DigitalClockActivity;

import consent.ConsentFlow;
import consent.ConsentUpdateListener;

/**
 * Runs once consent information is updated. It shows the consent form if required, then
 * LoadFailureCallback decides whether ads load.
 */
public final class DigitalClockCallback implements ConsentUpdateListener {

    public final DigitalClockActivity activity;

    public DigitalClockCallback(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // consent.ConsentUpdateListener
    public final void onUpdated() {
        DigitalClockActivity clockActivity = this.activity;
        int i = DigitalClockActivity.instanceCount;
        ConsentFlow.showIfRequired(clockActivity, new LoadFailureCallback(clockActivity));
    }
}
