/*
 * Keeps the largest elements seen so far, up to a fixed capacity, in a min-heap whose head is the
 * smallest kept element. offer evicts against that head, and toSortedList returns an ascending
 * copy.
 */
package app.util5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class BoundedTopK<E extends Comparable> {
    private PriorityQueue<E> queue;
    private int capacity;

    public BoundedTopK(int capacity) {
        // A capacity of zero or less is rejected with IllegalStateException.
        if (capacity <= 0) {
            throw new IllegalStateException();
        }

        this.capacity = capacity;
        queue = new PriorityQueue<>(capacity, new Comparator<E>() {
            @Override
            public int compare(E o1, E o2) {
                return o1.compareTo(o2);
            }
        });
    }

    public void offer(E element) {
        if (queue.size() < capacity) {
            queue.add(element);
        } else if (element.compareTo(queue.peek()) > 0) {
            queue.poll();
            queue.add(element);
        }
    }

    public void clear() {
        queue.clear();
    }

    public int size() {
        return queue.size();
    }

    public List<E> toSortedList() {
        List<E> list = new ArrayList<>(queue);
        Collections.sort(list);
        return list;
    }
}
