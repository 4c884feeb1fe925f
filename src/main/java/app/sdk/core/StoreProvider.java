/*
 * Creates a ServiceContainerImpl on the first getStore call and keeps it in a static field for
 * later calls.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public final class StoreProvider {
    @NotNull
    public static final StoreProvider instance = new StoreProvider();
    public static ServiceContainerImpl cachedStore;

    @NotNull
    public final Services getStore() {
        ServiceContainerImpl store = cachedStore;
        // A null cache, as on the first call, creates a new container; otherwise the cached
        // container is returned again.
        ServiceContainerImpl instance = store == null ? new ServiceContainerImpl() : store;
        cachedStore = instance;
        return instance;
    }
}
