/*
 * A stateless neighbor function for GraphSearch, shared through instance. It casts each node to
 * DescriptorNode and returns NativeStorageVisitor.nodeNeighbors for it.
 */
package app.builtins;

import app.declarations.DescriptorNode;
import app.graph.GraphSearch;

class IterableMapper implements GraphSearch.Neighbors {
    public static final IterableMapper instance = new IterableMapper();

    public IterableMapper() {
    }

    @Override
    public Iterable getNeighbors(Object obj) {
        return NativeStorageVisitor.nodeNeighbors((DescriptorNode) obj);
    }
}
