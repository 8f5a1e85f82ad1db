/*
 * Applies the system window insets to the view as padding each time insets are dispatched, then
 * returns the same insets object so they keep propagating.
 */
package app.clock.ui;

import android.view.View;
import android.view.WindowInsets;

/**
 * Pads its view by the system bars' insets and passes the insets on.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
