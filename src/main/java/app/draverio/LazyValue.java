/*
 * Caches one value that create() builds on the first getValue(), unless setValue() installs one
 * first. computeValue rechecks computed under the lock, so once a create() call returns no further
 * calls follow, and a null result is cached too.
 */
package app.draverio;

public class LazyValue<T> {
    private volatile T value;
    private volatile boolean explicitlySet = false;
    private volatile boolean computed = false;

    private T computeValue() {
        if (computed) {
            return value;
        }
        synchronized (this) {
            if (computed) {
                return value;
            }
            value = create();
            computed = true;
        }
        return value;
    }

    public T getValue() {
        if (value != null) {
            return value;
        }
        return computeValue();
    }

    public void setValue(T value) {
        this.value = value;
        explicitlySet = true;
    }

    // Subclasses supply the value; the base class has none.
    protected T create() {
        throw null;
    }
}
