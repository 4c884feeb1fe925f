/*
 * Keeps a list of distinct elements behind the instance lock and hands out a cached copy of it.
 * add and clear mark the list dirty, and snapshot rebuilds the copy only when it is dirty. Between
 * changes every snapshot call returns the same list object, so changes one caller makes to it are
 * seen by later callers.
 */
package com.ss.android.vesdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UniqueSnapshotList<E> {
    private List<E> items = new ArrayList<>();
    private boolean dirty = false;
    private List<E> snapshot = new ArrayList<>();

    public synchronized boolean add(@NonNull E e) {
        // A linear scan with equals finds duplicates; a repeated element returns false and leaves
        // the cached snapshot valid.
        if (items.contains(e)) {
            return false;
        }

        dirty = true;
        return items.add(e);
    }

    public synchronized void clear() {
        dirty = true;
        items.clear();
    }

    public synchronized List<E> snapshot() {
        if (dirty) {
            snapshot = new ArrayList<>(items.size());

            for (E value : items) {
                snapshot.add(value);
            }

            dirty = false;
        }

        return snapshot;
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }
}
