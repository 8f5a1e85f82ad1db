package app.auth.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        // Message is status.k and status.l joined by ": ", and a null l leaves an empty tail.
        super(status.k + ": " + (status.l != null ? status.l : ""));
        this.status = status;
    }
}
