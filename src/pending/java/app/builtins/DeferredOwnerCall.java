/*
 * Defers NativeStorageVisitor.loadFromStorage. The visitor and StorageProvider are stored at
 * construction, and each invoke call passes both and returns the result.
 */
package app.builtins;

import app.concurrent2.StorageProvider;

import kotlin.jvm.functions.Function0;

class DeferredOwnerCall implements Function0 {
    private final NativeStorageVisitor visitor;
    private final StorageProvider storage;

    public DeferredOwnerCall(NativeStorageVisitor nativeStorageVisitor, StorageProvider storageProvider) {
        this.visitor = nativeStorageVisitor;
        this.storage = storageProvider;
    }

    @Override
    public Object invoke() {
        return NativeStorageVisitor.loadFromStorage(this.visitor, this.storage);
    }
}
