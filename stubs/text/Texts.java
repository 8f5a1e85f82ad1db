// Stand-in for the obfuscated build's string helper.
package text;

public final class Texts {
    public static String join(String first, String second) {
        return first + second;
    }
}
