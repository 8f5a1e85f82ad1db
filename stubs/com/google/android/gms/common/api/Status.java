// Stand-in for the services library's Status value, its code and message under the obfuscated
// field names k and l that ApiException reads.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import common.Resolution;

public final class Status {
    public final int k;
    public final String l;
    public final PendingIntent pendingIntent;
    public final Resolution resolution;

    public Status(int code, String message, PendingIntent pendingIntent, Resolution resolution) {
        this.k = code;
        this.l = message;
        this.pendingIntent = pendingIntent;
        this.resolution = resolution;
    }
}
