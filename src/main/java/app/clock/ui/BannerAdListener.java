package app.clock.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.vp.clock.digital.speaking.DigitalClockActivity;

public final class BannerAdListener extends AdListener {

    public final DigitalClockActivity activity;

    public BannerAdListener(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError adError) {
        // 8 is View.GONE, so a failed load hides the container and frees its space.
        this.activity.adView.setVisibility(8);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        // 0 is View.VISIBLE.
        this.activity.adView.setVisibility(0);
    }
}
