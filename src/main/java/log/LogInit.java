package log;

/** The crash core's log step: its lines go to the platform log as they are written, so there is nothing to open. */
public final class LogInit {
    private LogInit() {
    }

    public static void init() {
    }
}
