// Stand-in for the crash SDK's init timing: keeps the time each init step was marked, by name; nothing is sent.
package stats;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InitTiming {
    private static final Map<String, Long> MARKS = new ConcurrentHashMap<>();

    private InitTiming() {
    }

    public static void mark(String step) {
        if (step != null) {
            MARKS.put(step, SystemClock.uptimeMillis());
        }
    }

    public static Map<String, Long> marks() {
        return MARKS;
    }
}
