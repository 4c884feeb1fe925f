package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public final class StoreProvider {
    @NotNull
    public static final StoreProvider instance = new StoreProvider();
    public static SharedStore cachedStore;

    @NotNull
    public final Services getStore() {
        // Creates a SharedStore on the first call, then keeps returning the cached one.
        SharedStore store = cachedStore;
        SharedStore instance = store == null ? new SharedStore() : store;
        cachedStore = instance;
        return instance;
    }
}
