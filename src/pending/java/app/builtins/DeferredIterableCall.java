/*
 * Supplies graph neighbors for GraphSearch. Each node is cast to ClassDescriptor and expanded by
 * NativeStorageVisitor.iterateClass using the captured visitor.
 */
package app.builtins;

import app.declarations.ClassDescriptor;
import app.graph.GraphSearch;

class DeferredIterableCall implements GraphSearch.Neighbors {
    private final NativeStorageVisitor visitor;

    public DeferredIterableCall(NativeStorageVisitor nativeStorageVisitor) {
        this.visitor = nativeStorageVisitor;
    }

    @Override
    public Iterable getNeighbors(Object obj) {
        return NativeStorageVisitor.iterateClass(this.visitor, (ClassDescriptor) obj);
    }
}
