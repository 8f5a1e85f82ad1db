// Stand-in for the ad SDK's LoadAdError (ad services are not rebuilt).
package com.google.android.gms.ads;

public final class LoadAdError {
}
