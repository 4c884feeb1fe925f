package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public final class LazyStoreHolder {
    @NotNull
    public final EventHandlerRegistry getStore() {
        // The events registry that ValidatorRegistry builds on first use.
        return ValidatorRegistry.INSTANCE.getValidators().getValue();
    }
}
