package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public final class LazyStoreHolder {
    @NotNull
    public final EventFactoryProvider getStore() {
        // The cast throws ClassCastException if validators holds anything but an
        // EventFactoryProvider.
        return (EventFactoryProvider) EventFactoryModule.validators.getValue();
    }
}
