package log2;

import java.util.List;
import java.util.Locale;

/**
 * Writes each call to the app's log (logging.Logger2) at its level: 0 verbose, 1 debug, 2 info,
 * 3 warn, 4 error. The tags make the log tag; the format is filled with the arguments when any
 * are given.
 */
public abstract class LoggerBase implements LogNode {
    static final String TAG = "log2";

    protected void log(int flags, int level, List<String> tags, Throwable cause, String format, Object... args) {
        String tag = tags == null || tags.isEmpty() ? TAG : String.join(",", tags);
        String msg = args == null || args.length == 0 || format == null ? format : String.format(Locale.ROOT, format, args);
        switch (level) {
            case 0:
                logging.Logger2.verbose(tag, msg);
                break;
            case 1:
                logging.Logger2.debug(tag, msg);
                break;
            case 2:
                logging.Logger2.info(tag, msg);
                break;
            case 3:
                logging.Logger2.warn(tag, msg, cause);
                break;
            default:
                logging.Logger2.error(tag, msg, cause);
                break;
        }
    }
}
