/*
 * Each level method sends its pieces in order from first to last. Because the final piece is sent
 * unconditionally after the loop, an empty message still produces exactly one write. Only the
 * throwable variant of e skips chunking.
 */
package app.monitorlog;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.CompatHelper;

/**
 * Logger that writes through {@link CompatHelper}, splitting messages into 3000-character chunks.
 * 
 * Unless the {@code HBMonitorSDK_Logcat} log tag is loggable, each chunk is first offered to
 * {@link ReflectiveLogDispatcher} and only written here when that fails.
 */
public class LogcatLogger implements Logger2 {
    @Override
    public void d(@NonNull String tag, @NonNull String msg) {
        // A 7000-character message goes out as pieces of 3000, 3000 and 1000. A message of exactly
        // 3000 characters goes out as one piece, because the loop needs more than 3000.
        while (msg.length() > 3000) {
            // When logcatLoggable is true, short-circuiting means the dispatcher is never called.
            // A false return from the dispatcher triggers the fallback write.
            if (logcatLoggable || !ReflectiveLogDispatcher.logDebug(tag, msg.substring(0, 3000))) {
                // Only the fallback write prefixes the tag with "NA_". The dispatcher receives the
                // tag unchanged.
                CompatHelper.logPlain("NA_" + tag, msg.substring(0, 3000));
            }

            msg = msg.substring(3000);
        }

        if (logcatLoggable || !ReflectiveLogDispatcher.logDebug(tag, msg)) {
            CompatHelper.logPlain("NA_" + tag, msg);
        }

    }

    @Override
    public void e(@NonNull String tag, @NonNull String msg) {
        while (msg.length() > 3000) {
            if (logcatLoggable || !ReflectiveLogDispatcher.logError(tag, msg.substring(0, 3000))) {
                CompatHelper.logError("NA_" + tag, msg.substring(0, 3000));
            }

            msg = msg.substring(3000);
        }

        if (logcatLoggable || !ReflectiveLogDispatcher.logError(tag, msg)) {
            CompatHelper.logError("NA_" + tag, msg);
        }

    }

    @Override
    public void i(@NonNull String tag, @NonNull String msg) {
        while (msg.length() > 3000) {
            if (logcatLoggable || !ReflectiveLogDispatcher.logInfo(tag, msg.substring(0, 3000))) {
                CompatHelper.logInfo("NA_" + tag, msg.substring(0, 3000));
            }

            msg = msg.substring(3000);
        }

        if (logcatLoggable || !ReflectiveLogDispatcher.logInfo(tag, msg)) {
            CompatHelper.logInfo("NA_" + tag, msg);
        }

    }

    @Override
    public void w(@NonNull String tag, @NonNull String msg) {
        while (msg.length() > 3000) {
            if (logcatLoggable || !ReflectiveLogDispatcher.logWarn(tag, msg.substring(0, 3000))) {
                CompatHelper.logError("NA_" + tag, msg.substring(0, 3000));
            }

            msg = msg.substring(3000);
        }

        if (logcatLoggable || !ReflectiveLogDispatcher.logWarn(tag, msg)) {
            CompatHelper.logInfo("NA_" + tag, msg);
        }

    }

    @Override
    public void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        // The message and throwable go out in a single call without splitting. Any length limit is
        // left to the receiving sink.
        if (logcatLoggable || !ReflectiveLogDispatcher.logErrorWithThrowable(tag, msg, throwable)) {
            CompatHelper.logErrorThrowable("NA_" + tag, msg, throwable);
        }

    }

    /**
     * Level 3 is Log.DEBUG. It is read once when the class is initialized.
     */
    private static final boolean logcatLoggable = Log.isLoggable("HBMonitorSDK_Logcat", 3);
}
