/*
 * Captures an AccountDeleteState and a StorageProvider so that a zero-argument function can later
 * call AccountDeleteState.loadWithStorage with both. Nothing runs until invoke.
 */
package app.builtins;

import app.concurrent2.StorageProvider;

import kotlin.jvm.functions.Function0;

class DeferredCall implements Function0 {
    private final AccountDeleteState owner;
    private final StorageProvider storage;

    public DeferredCall(AccountDeleteState accountDeleteState, StorageProvider storageProvider) {
        this.owner = accountDeleteState;
        this.storage = storageProvider;
    }

    @Override
    public Object invoke() {
        return AccountDeleteState.loadWithStorage(this.owner, this.storage);
    }
}
