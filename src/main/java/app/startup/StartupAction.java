package app.startup;

import core.NoResult;
import functions.Action;

/**
 * Action that runs once on a StartupHost and always yields NoResult.
 */
public final class StartupAction implements Action {
    public final StartupHost host;

    public StartupAction(StartupHost startupHost) {
        this.host = startupHost;
    }

    @Override // functions.Action
    public final Object call() {
        StartupHost startupHost = this.host;
        // A DateNames built from the same host is passed to the host's controller.
        startupHost.getController().a(new DateNames(startupHost));
        return NoResult.INSTANCE;
    }
}
