// Stand-in for the sign-in account type. Sign-in is not rebuilt: a type only.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
}
