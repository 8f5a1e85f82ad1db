// Stand-in for the AndroidX fragment class: the platform Fragment with requireContext().
package androidx.fragment.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {
    public final Context requireContext() {
        // Gives null when the fragment is not attached, while AndroidX's requireContext throws
        // IllegalStateException.
        return getActivity();
    }
}
