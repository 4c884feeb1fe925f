/*
 * Declares one callback that receives a success flag, its string key and a JSON object.
 */
package app.event2;

import org.json.JSONObject;

public interface FrameFilter {
    void onJsonResult(boolean success, String key, JSONObject json);
}
