// Stand-in for the consent SDK's form flow (not rebuilt): no form is required, so it is
// dismissed at once with no error.
package consent;

import android.app.Activity;

public final class ConsentFlow {
    public static void showIfRequired(Activity activity, ConsentDialog.DismissListener listener) {
        listener.onDismissed(null);
    }
}
