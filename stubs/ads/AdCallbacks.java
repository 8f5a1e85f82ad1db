// Stand-in for the ad SDK's AdListener, under the obfuscated build's name.
package ads;

public abstract class AdCallbacks {
    public abstract void onLoaded();

    public abstract void onLoadFailed(LoadError error);
}
