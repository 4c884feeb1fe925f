/*
 * Maps sequences of segments to values in a trie and looks up a segment list, where a child stored
 * under the wildcard key matches any single segment. insert walks or creates one node per segment
 * and stores the value at the last node, replacing an earlier value on the same path. match runs a
 * depth-first search with an explicit stack. It tries exact children before wildcard children and
 * backtracks when a branch ends without a value.
 */
package pia.web;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;

public class PathTrie<T,V>
{
    public PathTrie(T wildcard)
    {
        this.wildcard = wildcard;
    }

    public void insert(@NotNull Iterable<T> path, @NotNull V value)
    {
        Node current = root;
        for(T segment : path)
            current = current.getOrCreateChild(segment);
        current.setValue(value);
    }

    public V match(@NotNull List<T> path)
    {
        // An empty path is never matched, even though inserting an empty path stores a value on
        // the root.
        if(path.isEmpty())
            return null;
        Stack<SearchState> stack = new Stack<>();
        stack.push(new SearchState(root, 0));
        while(!stack.isEmpty())
        {
            SearchState n = stack.pop();
            if(n.index == path.size())
            {
                if(n.node.hasValue())
                    return n.node.getValue();
                continue;
            }
            T segment = path.get(n.index);
            // the wildcard branch is pushed first, so exact matches are tried before it
            if(wildcard != null) {
                Node f = n.node.child(wildcard);
                if (f != null)
                    stack.push(new SearchState(f, n.index + 1));
            }
            Node f = n.node.child(segment);
            if(f != null)
                stack.push(new SearchState(f, n.index + 1));
        }
        return null;
    }

    /**
     * index is the number of path segments already consumed to reach node.
     */
    private class SearchState
    {
        public SearchState(PathTrie<T,V>.Node node, int index) {
            this.node = node;
            this.index = index;
        }

        public final PathTrie<T,V>.Node node;
        public final int index;
    }

    private class Node
    {
        public Node child(T segment)
        {
            return children.get(segment);
        }

        public V getValue() {
            return value;
        }

        @NotNull
        public Node getOrCreateChild(@NotNull T segment)
        {
            Node s = children.get(segment);
            if(s == null)
            {
                s = new Node();
                children.put(segment, s);
            }
            return s;
        }

        public boolean hasValue()
        {
            // null doubles as "no value", which is why setValue accepts only non-null values.
            return value != null;
        }

        public void setValue(@NotNull V newValue)
        {
            value = newValue;
        }

        /**
         * Keyed by segment equality, so segment types need consistent equals and hashCode.
         */
        private final Map<T, Node> children = new HashMap<>();
        private V value = null;
    }

    private final T wildcard;
    private final Node root = new Node();
}
