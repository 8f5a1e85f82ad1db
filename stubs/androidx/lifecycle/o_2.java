// Stand-in for the lifecycle owner type that StartupHost extends, under the obfuscated name.
package androidx.lifecycle;

public interface o_2 {
}
