/*
 * A zero-argument function that, on each invoke, returns NativeStorageVisitor.getOwnerValue for
 * the visitor captured at construction.
 */
package app.builtins;

import kotlin.jvm.functions.Function0;

class DeferredOwnerGet implements Function0 {
    private final NativeStorageVisitor visitor;

    public DeferredOwnerGet(NativeStorageVisitor nativeStorageVisitor) {
        this.visitor = nativeStorageVisitor;
    }

    @Override
    public Object invoke() {
        return NativeStorageVisitor.getOwnerValue(this.visitor);
    }
}
