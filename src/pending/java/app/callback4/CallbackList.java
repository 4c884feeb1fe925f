/*
 * Holds listeners in a copy-on-write list, so dispatch loops over a snapshot while other code adds
 * or removes entries. Nulls and duplicates are refused when adding.
 */
package app.callback4;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import consumer.Callback2;

public class CallbackList<T> {

    protected final List<T> items = new CopyOnWriteArrayList<>();

    /**
     * Calls the consumer once per non-null item, in the order the items were added.
     */
    protected void dispatch(Callback2<T> consumer) {
        for (T o : items) {
            if (o != null) consumer.accept(o);
        }
    }

    public void add(T o) {
        if (o == null) return;
        if (items.contains(o)) return;
        items.add(o);
    }

    public void clear() {
        items.clear();
    }

    public void remove(T o) {
        if (o == null) return;
        items.remove(o);
    }
}
