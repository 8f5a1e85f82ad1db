// Stand-in for the services library's connection callbacks, under the obfuscated name (a type only).
package connection;

public interface ConnectionListener {
}
