/*
 * Exposes six named off-switches that all read the single BuildFlags.enabled value. They therefore
 * always return the same answer, and no one of them can be switched independently of the others.
 */
package app.flags4;

import androidx.annotation.RestrictTo;

import app.config.BuildFlags;

/**
 * Every flag here is the inverse of {@link BuildFlags#enabled}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FeatureFlags {
    public static boolean isTracingOff() {
        return !BuildFlags.enabled;
    }

    public static boolean isLoggingOff() {
        return !BuildFlags.enabled;
    }

    public static boolean isSamplingOff() {
        return !BuildFlags.enabled;
    }

    public static boolean isCacheOff() {
        return !BuildFlags.enabled;
    }

    public static boolean isProfilingOff() {
        return !BuildFlags.enabled;
    }

    public static boolean isStatsOff() {
        return !BuildFlags.enabled;
    }
}
