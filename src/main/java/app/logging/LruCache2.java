package app.logging;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> extends LinkedHashMap<K, V> {

    private EvictionListener<K, V> listener = null;

    public interface EvictionListener<K, V> {
        void onEvict(Map.Entry<K, V> eldest);
    }

    private final int maxSize;

    /**
     * Construct a new LruCache2 instance with the given maximum size
     *
     * @param maxSize the maximum size of the cache
     */
    public LruCache2(int maxSize) {
        // The default LinkedHashMap keeps insertion order, so gets do not refresh an entry and
        // eviction drops the earliest inserted.
        super();
        this.maxSize = maxSize;
    }

    /**
     * Get the value of the element with the given key, then remove it from the cache
     *
     * @param key the Key of the element to get value from
     * @return The value matching the key or null if the key is not found
     */
    public V removeValue(K key) {
        // Returns null both for an absent key and for a key mapped to null.
        V value = get(key);
        remove(key);
        return value;
    }

    /**
     * Sets an eviction listener to be called when an element gets removed from the LRU cache.
     * It'll be only called for elements that were not removed explicitly by calling remove()
     *
     * @param listener the listener to set
     */
    public void setListener(EvictionListener<K, V> listener) {
        this.listener = listener;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insertion; with maxSize 2, adding a third entry evicts the eldest,
        // and the listener sees it before removal.
        final boolean evict = size() > maxSize;
        if (evict && listener != null) {
            listener.onEvict(eldest);
        }
        return evict;
    }
}
