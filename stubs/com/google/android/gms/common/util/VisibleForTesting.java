// Stand-in for the services library's VisibleForTesting marker.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
