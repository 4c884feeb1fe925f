/*
 * Routes every logging overload into LoggerBase's log call with a fixed level number, and exposes
 * a shared factory that hands out LogNode instances. The convenience methods chain through one
 * another, filling flags with 0 and tags or cause with null, so each chain in this class ends in
 * one of the five direct log calls, which use levels 0 through 4.
 */
package log2;

import java.util.List;

public class Logger2 extends LoggerBase {

    /**
     * Its create override ignores the arguments and builds a new DefaultLogger; whether get reuses
     * an instance is decided by LoggerFactory.
     */
    private static final LoggerFactory<LogNode> factory = new LoggerFactory<LogNode>() {
        @Override
        protected LogNode create(Object... args) {
            return new DefaultLogger();
        }
    };

    public static LogNode getLogger() {
        return factory.get();
    }

    @Override
    public void logDebug(int flags, String format, Object... args) {
        logDebugTagged(flags, null, format, args);
    }

    @Override
    public void logWarn(int flags, List<String> tags, String format, Object... args) {
        // Direct log call for level 3; logWarnList and logWarnMessage both end here with flags 0.
        log(flags, 3, tags, null, format, args);
    }

    @Override
    public void logErrorList(List<String> tags, String format, Object... args) {
        logVerboseThrowable(tags, format, null, args);
    }

    @Override
    public void logInfo(int flags, List<String> tags, String format, Object... args) {
        log(flags, 2, tags, null, format, args);
    }

    @Override
    public void logVerboseList(List<String> tags, String format, Object... args) {
        logDebugTagged(0, tags, format, args);
    }

    @Override
    public void logWarnList(List<String> tags, String format, Object... args) {
        logWarn(0, tags, format, args);
    }

    @Override
    public void logErrorWithCause(int flags, List<String> tags, String format, Throwable cause, Object... args) {
        // Direct log call for level 4; the cause is passed through as given and is null when
        // reached from logErrorTagged or logErrorList.
        log(flags, 4, tags, cause, format, args);
    }

    @Override
    public void logErrorCause(int flags, String format, Throwable cause, Object... args) {
        logErrorWithCause(flags, null, format, cause, args);
    }

    @Override
    public void logErrorTagged(int flags, List<String> tags, String format, Object... args) {
        logErrorWithCause(flags, tags, format, null, args);
    }

    @Override
    public void logWarnMessage(String format, Object... args) {
        logWarnList(null, format, args);
    }

    @Override
    public void logVerboseMessage(String format, Object... args) {
        logVerboseList(null, format, args);
    }

    @Override
    public void logErrorThrowable(String format, Throwable cause, Object... args) {
        logVerboseThrowable(null, format, cause, args);
    }

    @Override
    public void logVerboseThrowable(List<String> tags, String format, Throwable cause, Object... args) {
        logErrorWithCause(0, tags, format, cause, args);
    }

    @Override
    public void logDebugTagged(int flags, List<String> tags, String format, Object... args) {
        log(flags, 1, tags, null, format, args);
    }

    @Override
    public void logInfoMessage(String format, Object... args) {
        logVerboseTagged(null, format, args);
    }

    @Override
    public void logDebugMessage(String format, Object... args) {
        logDebugList(null, format, args);
    }

    @Override
    public void logDebugList(List<String> tags, String format, Object... args) {
        logInfo(0, tags, format, args);
    }

    public void logVerboseLevel(int flags, List<String> tags, String format, Object... args) {
        // Direct log call for level 0, reached with flags 0 and possibly null tags from
        // logVerboseTagged.
        log(flags, 0, tags, null, format, args);
    }

    public void logVerboseTagged(List<String> tags, String format, Object... args) {
        logVerboseLevel(0, tags, format, args);
    }
}
