// Stand-in for the services library's IAccountAccessor (a type only).
package com.google.android.gms.common.internal;

public interface IAccountAccessor {
}
