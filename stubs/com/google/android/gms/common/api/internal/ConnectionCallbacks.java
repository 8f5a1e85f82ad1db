// Stand-in for the services library's ConnectionCallbacks (a type only).
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {
}
