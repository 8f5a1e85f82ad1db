// Stand-in for AndroidX's FragmentTransaction, over the platform transaction.
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction platform;

    public FragmentTransaction(android.app.FragmentTransaction platform) {
        this.platform = platform;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        platform.add(containerViewId, fragment, tag);
        return this;
    }

    /**
     * Forwards to the platform manager, not AndroidX's own.
     */
    public int commit() {
        return platform.commit();
    }
}
