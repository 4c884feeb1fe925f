/*
 * Fixed-capacity circular buffer that keeps the newest items: add writes at tail and, once full,
 * advances head over the oldest item, while getItems copies live items oldest first.
 */
package app.sdk.core;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RingBuffer<T> implements ItemList<T> {

    @NotNull
    public final Object[] buffer;
    public final int capacity;
    public int head;
    public int size;
    public int tail;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.buffer = new Object[capacity];
    }

    @Override
    public void add(T obj) {
        this.buffer[this.tail] = obj;
        this.tail = (this.tail + 1) % this.capacity;
        // With capacity 3, adding a, b, c, d leaves tail 1, head 1, size 3, and getItems returns
        // b, c, d.
        if (this.size == this.capacity) {
            this.head = (this.head + 1) % this.capacity;
        } else {
            this.size++;
        }
    }

    @Override
    @NotNull
    public List<T> getItems() {
        ArrayList arrayList = new ArrayList();
        int count = this.size;
        for (int i = 0; i < count; i++) {
            arrayList.add((T) this.buffer[(this.head + i) % this.capacity]);
        }
        return arrayList;
    }
}
