// Stand-in for the consent SDK's form, under the obfuscated build's name.
package consent;

public final class ConsentDialog {
    public interface DismissListener {
        void onDismissed(ConsentError error);
    }
}
