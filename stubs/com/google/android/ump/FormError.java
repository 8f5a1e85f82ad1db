// Stand-in for the consent SDK's FormError (not rebuilt).
package com.google.android.ump;

public final class FormError {
}
