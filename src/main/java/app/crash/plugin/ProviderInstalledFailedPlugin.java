/*
 * Adds two provider handlers to ProviderInstallGuard during initialize, then installs the guard
 * during start. initialize must run before start, or the guard is installed before both handlers
 * are registered.
 */
package app.crash.plugin;

import android.app.Application;

import lifecycle2.LifecycleModule;
import tracing.Trace;
import providerguard.ProviderInstallGuard;
import providerhandler.FirstProviderHandler;
import providerhandler.SecondProviderHandler;

public class ProviderInstalledFailedPlugin extends LifecycleModule {
    @Override
    public String getName() {
        return "ProviderInstalledFailedPlugin";
    }

    @Override
    public void initialize(Application application) {
        super.initialize(application);
        // Handlers are registered in this order: first, then second.
        ProviderInstallGuard.register(new FirstProviderHandler());
        ProviderInstallGuard.register(new SecondProviderHandler());
    }

    @Override
    public void start() {
        super.start();
        ProviderInstallGuard.install();
        Trace.log(getName(), "start");
    }
}
