// Stand-in for the services library's service accessor, under the obfuscated name (a type only).
package client;

public interface ServiceAccessor {
}
