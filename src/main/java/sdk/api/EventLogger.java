/*
 * Declares logging of an event and of a failure code with a tag.
 */
package sdk.api;

import android.content.Context;

public interface EventLogger {
    void logEvent(String opt, int name, String msg);

    void logFailure(Context ctx, String tag, int code);
}
