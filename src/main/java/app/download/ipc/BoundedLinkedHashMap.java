package app.download.ipc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that drops its eldest entry once its size goes above maxSize. With access order
 * turned on, which is the default here, this makes it an LRU cache.
 */
public class BoundedLinkedHashMap<K, T> extends LinkedHashMap<K, T> {

    private int maxSize;

    public BoundedLinkedHashMap() {
        this(4, 4);
    }

    public BoundedLinkedHashMap(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public BoundedLinkedHashMap(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        setMaxSize(maxSize);
    }

    /**
     * This runs after each insert, so the map briefly holds maxSize + 1 entries. Lowering maxSize
     * does not shrink the map until the next put.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, T> eldest) {
        return size() > maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

}
