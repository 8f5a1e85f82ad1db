// Stand-in for the services library's sign-out callbacks, under the obfuscated name (a type only).
package connection;

public interface SignOutHandler {
}
