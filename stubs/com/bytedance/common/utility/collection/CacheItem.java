// Stand-in for the common utility's weak container: holds its items weakly, iterates over those still alive.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CacheItem<T> implements Iterable<T> {
    private final Map<T, Boolean> items = Collections.synchronizedMap(new WeakHashMap<>());

    public void add(T item) {
        if (item != null) {
            items.put(item, Boolean.TRUE);
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<T> iterator() {
        List<T> alive;
        synchronized (items) {
            alive = new ArrayList<>(items.keySet());
        }
        return alive.iterator();
    }
}
