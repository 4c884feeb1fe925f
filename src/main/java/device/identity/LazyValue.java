/*
 * Computes a value once, on the first get, using double-checked locking, and returns that same
 * value on every later call.
 */
package device.identity;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyValue<T> {
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile T value;

    protected abstract T create(Object... args);

    /**
     * Arguments matter only on the call that creates the value. A null result is kept because the
     * flag is still set, but if create throws, the flag stays unset and the next get tries again.
     */
    public final T get(Object... args) {
        if (!this.initialized.get() && this.value == null) {
            synchronized (this) {
                if (!this.initialized.get() && this.value == null) {
                    this.value = this.create(args);
                    this.initialized.set(true);
                }
            }
        }

        return this.value;
    }
}
