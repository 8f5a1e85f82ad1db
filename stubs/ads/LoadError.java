// Stand-in for the ad SDK's LoadAdError, under the obfuscated build's name.
package ads;

public final class LoadError {
}
