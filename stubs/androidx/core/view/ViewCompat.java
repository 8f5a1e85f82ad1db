// Stand-in for AndroidX's ViewCompat.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        // Takes the platform listener, while AndroidX's takes its own listener type built on
        // WindowInsetsCompat.
        view.setOnApplyWindowInsetsListener(listener);
    }
}
