/*
 * Wraps a StartupHost in a public final field for its controller to read.
 */
package app.startup;

/**
 * What StartupAction hands to the controller: built from, and keeping, its host.
 */
public final class DateNames {
    public final StartupHost host;

    public DateNames(StartupHost host) {
        this.host = host;
    }
}
