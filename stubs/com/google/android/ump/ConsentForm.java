// Stand-in for the consent SDK's ConsentForm (not rebuilt): only its dismiss listener.
package com.google.android.ump;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
