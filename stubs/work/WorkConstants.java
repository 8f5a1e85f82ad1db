// Stand-in for AndroidX's work Constraints: the app asks for none.
package work;

public final class WorkConstants {
    public static final WorkConstants NONE = new WorkConstants();
}
