// Stand-in for the services library's client settings, under the obfuscated name (a type only).
package client;

public final class ClientConfig {
}
