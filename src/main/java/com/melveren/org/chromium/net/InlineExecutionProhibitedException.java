/*
 * Rejected-execution error with a fixed message, raised when a request refuses to run a task
 * inline.
 */
package com.melveren.org.chromium.net;

import java.util.concurrent.RejectedExecutionException;

public final class InlineExecutionProhibitedException extends RejectedExecutionException {
    public InlineExecutionProhibitedException() {
        super("Inline execution is prohibited for this request");
    }
}
