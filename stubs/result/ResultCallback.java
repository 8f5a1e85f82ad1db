// Stand-in for AndroidX's activity-result callback, under the obfuscated build's name.
package result;

public interface ResultCallback {
    void onResult(Object result);
}
