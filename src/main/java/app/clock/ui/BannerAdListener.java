package app.clock.ui;

import com.vp.clock.digital.speaking.DigitalClockActivity;

import ads.AdCallbacks;
import ads.LoadError;

public final class BannerAdListener extends AdCallbacks {

    public final DigitalClockActivity activity;

    public BannerAdListener(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // ads.AdCallbacks
    public final void onLoadFailed(LoadError adError) {
        // 8 is View.GONE, so a failed load hides the container and frees its space.
        this.activity.adView.setVisibility(8);
    }

    @Override // ads.AdCallbacks
    public final void onLoaded() {
        // 0 is View.VISIBLE.
        this.activity.adView.setVisibility(0);
    }
}
