// Stand-in for AndroidX's ActivityResultContracts: the contract that BaseActivity turns into a
// runtime permission request.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    /**
     * Empty here, while AndroidX's version is a contract that builds the request intent and parses
     * the results.
     */
    public static final class RequestMultiplePermissions {
    }
}
