// Stand-in for AndroidX's work Constraints: the app asks for none.
package androidx.work;

public final class Constraints {
    public static final Constraints NONE = new Constraints();
}
