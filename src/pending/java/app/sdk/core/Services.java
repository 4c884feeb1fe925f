package app.sdk.core;

import org.jetbrains.annotations.NotNull;

/**
 * All four getters must return non-null values, including after reset.
 */
public interface Services {
    @NotNull
    ApiClientRegistry getNetwork();

    @NotNull
    SettingsHolder getStorage();

    @NotNull
    ServiceFactory getLogger();

    @NotNull
    ComponentFactory getConfig();

    void reset();
}
