// Stand-in for AndroidX's ActivityResultLauncher.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    /**
     * AndroidX's launcher also has launch with options, unregister and getContract.
     */
    public abstract void launch(I input);
}
