// Stand-in for the obfuscated build's work-tag hook, which the stand-in work manager does not need.
package common;

import java.util.Set;

public final class TagRegistry {
    public static void register(Set<String> tags) {
    }
}
