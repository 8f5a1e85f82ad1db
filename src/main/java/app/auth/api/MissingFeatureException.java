package app.auth.api;

import common.ApiFeature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final ApiFeature feature;

    public MissingFeatureException(ApiFeature apiFeature) {
        this.feature = apiFeature;
    }

    /**
     * Gives "Missing " plus the feature's string form, or "Missing null" when no feature was set.
     */
    @Override // java.lang.Throwable
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
