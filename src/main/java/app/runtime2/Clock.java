/*
 * Returns nanoseconds since boot from Android's elapsed-realtime clock, which keeps counting
 * through deep sleep.
 */
package app.runtime2;

import android.os.SystemClock;

public class Clock {

    public static long elapsedNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

}
