// Stand-in for a no-argument function type (Kotlin's Function0), under the obfuscated name.
package functions;

public interface Action {
    Object call();
}
