/*
 * Callback interface receiving a JSON result and a success flag.
 */
package app.callback3;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject result, boolean success);
}
