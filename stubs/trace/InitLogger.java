// Stand-in for the crash SDK's init logger: hands each line on to the platform log.
package trace;

import android.util.Log;

public final class InitLogger {
    private InitLogger() {
    }

    public static void log(String message) {
        Log.i("npth", String.valueOf(message));
    }
}
