// Stand-in for the ad SDK's entry point (ad services are not rebuilt): nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context) {
    }
}
