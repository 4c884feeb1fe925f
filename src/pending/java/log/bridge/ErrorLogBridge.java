/*
 * Extends the base logger so that every error is also passed to the error reporter after the
 * inherited handling has run.
 */
package log.bridge;

import logging.Logger2;

public class ErrorLogBridge extends Logger2.BaseLogger {
    @Override
    public void error(String tag, String msg) {
        super.error(tag, msg);
        // Null tells the reporter that no throwable comes with this message.
        ErrorReporter.report(tag, msg, null);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        super.error(tag, msg, tr);
        ErrorReporter.report(tag, msg, tr);
    }
}
