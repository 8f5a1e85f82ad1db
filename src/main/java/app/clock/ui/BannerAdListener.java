/*
 * Shows the activity's banner view when an ad loads and hides it when loading fails.
 */
package app.clock.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.vp.clock.digital.speaking.DigitalClockActivity;

public final class BannerAdListener extends AdListener {

    /**
     * Its adView is read at callback time, so it must be set before any ad request completes.
     */
    public final DigitalClockActivity activity;

    public BannerAdListener(DigitalClockActivity clockActivity) {
        this.activity = clockActivity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError adError) {
        // GONE hides the container and frees its space.
        this.activity.adView.setVisibility(View.GONE);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        // VISIBLE restores the space that a failed load had removed.
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
