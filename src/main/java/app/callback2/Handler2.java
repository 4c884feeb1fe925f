/*
 * Declares a callback-style handler: handle takes a type code, string parameters and a JSON
 * object, and reports its outcome through Callback2.onResult.
 */
package app.callback2;

import java.util.Map;

import org.json.JSONObject;

public interface Handler2 {
    boolean handle(int type, Map<String, String> params, JSONObject json, Callback2 callback);

    public interface Callback2 {
        void onResult(boolean success, boolean handled, Map<String, String> params);
    }
}
