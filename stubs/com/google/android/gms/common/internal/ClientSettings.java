// Stand-in for the services library's ClientSettings (a type only).
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
