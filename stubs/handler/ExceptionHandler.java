// Stand-in for the Godzilla stability SDK: a handler that may claim an uncaught exception.
package handler;

public interface ExceptionHandler {
    /** Whether the handler is to be registered at all. */
    default boolean registerCondition() {
        return true;
    }

    /** True when the handler has dealt with the throwable, so it goes no further. */
    boolean handleException(Thread thread, Throwable t) throws Throwable;
}
