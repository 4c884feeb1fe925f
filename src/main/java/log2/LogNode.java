package log2;

import java.util.List;

/**
 * A logger's calls: each level with or without flags, tags (joined into the line's prefix) and a
 * cause; the message is a format string filled with the arguments.
 */
public interface LogNode {
    void logDebug(int flags, String format, Object... args);

    void logDebugTagged(int flags, List<String> tags, String format, Object... args);

    void logDebugList(List<String> tags, String format, Object... args);

    void logDebugMessage(String format, Object... args);

    void logInfo(int flags, List<String> tags, String format, Object... args);

    void logInfoMessage(String format, Object... args);

    void logVerboseList(List<String> tags, String format, Object... args);

    void logVerboseMessage(String format, Object... args);

    void logVerboseThrowable(List<String> tags, String format, Throwable cause, Object... args);

    void logWarn(int flags, List<String> tags, String format, Object... args);

    void logWarnList(List<String> tags, String format, Object... args);

    void logWarnMessage(String format, Object... args);

    void logErrorList(List<String> tags, String format, Object... args);

    void logErrorWithCause(int flags, List<String> tags, String format, Throwable cause, Object... args);

    void logErrorCause(int flags, String format, Throwable cause, Object... args);

    void logErrorTagged(int flags, List<String> tags, String format, Object... args);

    void logErrorThrowable(String format, Throwable cause, Object... args);
}
