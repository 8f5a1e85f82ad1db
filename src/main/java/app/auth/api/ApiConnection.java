/*
 * Declares two empty marker interfaces for the listeners that a legacy client builder accepts.
 */
package app.auth.api;

/**
 * The connection callbacks that a legacy client builder takes.
 */
public interface ApiConnection {
    interface Listener {
    }

    interface FailureListener {
    }
}
