/*
 * Unchecked error that holds the Feature a service lacks; the message is built on each getMessage
 * call.
 */
package app.auth.api;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        // A null feature gives "Missing null" through String.valueOf.
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
