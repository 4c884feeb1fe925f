/*
 * Wraps android.util.LruCache behind a ReentrantReadWriteLock. containsKey and get take the shared
 * read lock, while put takes the exclusive write lock. The constructor's size becomes the
 * LruCache's maxSize.
 */
package player.strategy;

import android.util.LruCache;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SafeLruCache<K, V> {
    private final LruCache<K, V> cache;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public SafeLruCache(int size) {
        this.cache = new LruCache<>(size);
    }

    public boolean containsKey(K key) {
        lock.readLock().lock();
        try {
            // A key counts as present only when get returns a value. That lookup also records a
            // hit and moves the entry to most recently used.
            return cache.get(key) != null;
        } finally {
            lock.readLock().unlock();
        }
    }

    public V get(K key) {
        lock.readLock().lock();
        try {
            return cache.get(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    public V put(K key, V value) {
        lock.writeLock().lock();
        try {
            return cache.put(key, value);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
