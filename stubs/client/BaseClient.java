// Stand-in for the services library's base client, under the obfuscated name (a type only).
package client;

public abstract class BaseClient {
    public interface ProgressCallback {
    }
}
