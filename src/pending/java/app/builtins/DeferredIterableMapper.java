/*
 * A one-argument function that casts its input to DescriptorNode and maps it through
 * NativeStorageVisitor.mapNode, using the visitor captured at construction.
 */
package app.builtins;

import app.declarations.DescriptorNode;

import kotlin.jvm.functions.Function1;

class DeferredIterableMapper implements Function1 {
    private final NativeStorageVisitor visitor;

    public DeferredIterableMapper(NativeStorageVisitor nativeStorageVisitor) {
        this.visitor = nativeStorageVisitor;
    }

    @Override
    public Object invoke(Object obj) {
        return NativeStorageVisitor.mapNode(this.visitor, (DescriptorNode) obj);
    }
}
