/*
 * Declares event reporting with a context, strings, two counts and JSON, or with only a name and
 * JSON.
 */
package sdk.api;

import android.content.Context;

import org.json.JSONObject;

public interface EventReporter {
    void onEvent(Context ctx, String label, String event, String sub, long num1, long num2, JSONObject json);
    void onEventV3(String event, JSONObject json);
}
