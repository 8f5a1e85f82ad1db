// Stand-in for the "no result" value (Kotlin's Unit), under the obfuscated name.
package core;

public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {
    }
}
