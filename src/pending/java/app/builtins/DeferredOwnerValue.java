/*
 * Wraps a visitor so that invoke returns NativeStorageVisitor.resolveValue for it. The call is
 * repeated on every invoke, with no caching here.
 */
package app.builtins;

import kotlin.jvm.functions.Function0;

class DeferredOwnerValue implements Function0 {
    private final NativeStorageVisitor visitor;

    public DeferredOwnerValue(NativeStorageVisitor nativeStorageVisitor) {
        this.visitor = nativeStorageVisitor;
    }

    @Override
    public Object invoke() {
        return NativeStorageVisitor.resolveValue(this.visitor);
    }
}
