/*
 * Reports whether the calling thread runs the main Looper.
 */
package app.util5;

import android.os.Looper;

public class MainThreadChecker {
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
