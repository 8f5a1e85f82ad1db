package app.startup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action that runs once on a StartupHost and always yields Unit.
 */
public final class StartupAction implements Function0 {
    public final StartupHost host;

    public StartupAction(StartupHost startupHost) {
        this.host = startupHost;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        StartupHost startupHost = this.host;
        // A DateNames built from the same host is passed to the host's controller.
        startupHost.getController().a(new DateNames(startupHost));
        return Unit.INSTANCE;
    }
}
