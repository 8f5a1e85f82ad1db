// Stand-in for the obfuscated build's consent-update listener: a success listener by another name.
package consent;

import com.google.android.ump.ConsentInformation;

public interface ConsentUpdateListener extends ConsentInformation.OnConsentInfoUpdateSuccessListener {
    void onUpdated();

    @Override
    default void onConsentInfoUpdateSuccess() {
        onUpdated();
    }
}
