package app.monitorlog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstraction for log output used by the monitoring pipeline.
 * 
 * @see LogcatLogger
 */
public interface Logger2 {
    /**
     * Writes a debug line to the log sink.
     * 
     * @param tag short category or component name
     * @param message message text to emit
     */
    void d(@NonNull String tag, @NonNull String message);

    /**
     * Writes an error line to the log sink.
     * 
     * @param tag short category or component name
     * @param message error description to emit
     */
    void e(@NonNull String tag, @NonNull String message);

    /**
     * Writes an error line including an optional exception to the log sink.
     * 
     * @param tag short category or component name
     * @param message error description to emit
     * @param throwable optional underlying throwable, may be {@code null}
     */
    void e(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable);

    /**
     * Writes an informational line to the log sink.
     * 
     * @param tag short category or component name
     * @param message message text to emit
     */
    void i(@NonNull String tag, @NonNull String message);

    /**
     * Writes a warning line to the log sink.
     * 
     * @param tag short category or component name
     * @param message warning description to emit
     */
    void w(@NonNull String tag, @NonNull String message);
}
