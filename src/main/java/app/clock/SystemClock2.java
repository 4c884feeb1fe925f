/*
 * Supplies one shared Clock, reached through getInstance, whose now returns
 * System.currentTimeMillis, the wall-clock milliseconds since the Unix epoch.
 */
package app.clock;

public class SystemClock2 implements Clock {
    private static final SystemClock2 INSTANCE = new SystemClock2();

    private SystemClock2() {
    }

    public static SystemClock2 getInstance() {
        return INSTANCE;
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
