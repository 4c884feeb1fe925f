/*
 * Lists two telemetry kinds, each carrying a path string, such as "logs" for Logs and "sample" for
 * Sample.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum TelemetryKind {
    Logs("logs"),
    Sample("sample");
    
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public final String path;

    public static final class Companion {
    }

    TelemetryKind(String path) {
        this.path = path;
    }
}
