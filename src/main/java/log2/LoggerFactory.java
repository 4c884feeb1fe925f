package log2;

/**
 * Builds its logger once, on the first {@link #get}, and hands that one out after.
 */
public abstract class LoggerFactory<T> {
    private volatile T instance;

    protected abstract T create(Object... args);

    public T get(Object... args) {
        T current = instance;
        if (current == null) {
            synchronized (this) {
                current = instance;
                if (current == null) {
                    current = create(args);
                    instance = current;
                }
            }
        }
        return current;
    }
}
