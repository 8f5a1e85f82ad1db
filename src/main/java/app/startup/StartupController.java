/*
 * Receives, through its one method, the DateNames that a StartupAction builds.
 */
package app.startup;

/**
 * The controller that a StartupHost gives; the library's caller supplies it.
 */
public interface StartupController {
    void a(DateNames dateNames);
}
