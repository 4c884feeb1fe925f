package app.dalvato;

/**
 * Mutable slot for a Runnable; task may be null.
 */
public final class RunnableHolder {
    public Runnable task;
}
