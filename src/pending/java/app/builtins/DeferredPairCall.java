/*
 * Pairs a ServiceStore with a StorageProvider and, when invoked, returns
 * ServiceStore.createFromStorage for the two, so creation waits until the value is asked for.
 */
package app.builtins;

import app.concurrent2.StorageProvider;

import kotlin.jvm.functions.Function0;

class DeferredPairCall implements Function0 {
    private final ServiceStore store;
    private final StorageProvider storage;

    public DeferredPairCall(ServiceStore serviceStore, StorageProvider storageProvider) {
        this.store = serviceStore;
        this.storage = storageProvider;
    }

    @Override
    public Object invoke() {
        return ServiceStore.createFromStorage(this.store, this.storage);
    }
}
