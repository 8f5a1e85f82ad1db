/*
 * Lets a result type expose the Status it carries.
 */
package app.auth.api;

import com.google.android.gms.common.api.Status;

public interface HasStatus {
    Status getStatus();
}
