/*
 * Singleton Clock whose timestamp is the current wall-clock time in milliseconds since the epoch.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public final class SystemClock2 implements Clock {
    @NotNull
    public static final SystemClock2 INSTANCE = new SystemClock2();

    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
