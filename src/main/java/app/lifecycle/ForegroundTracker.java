/*
 * Lets listeners subscribe to foreground changes, and answers whether the app is in the
 * foreground.
 */
package app.lifecycle;

public interface ForegroundTracker {
    void addListener(ForegroundListener listener);

    void removeListener(ForegroundListener listener);

    String getName();

    boolean isForeground();
}
