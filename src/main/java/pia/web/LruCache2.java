/*
 * Access-ordered map that evicts the least recently read or written entry each time an insertion
 * pushes its size past maxSize.
 */
package pia.web;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K,V> extends LinkedHashMap<K,V> {
    public LruCache2(int maxSize){
        super(maxSize,1.0f,true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry eldest) {
        return size() > maxSize;
    }

    private final int maxSize;
}
