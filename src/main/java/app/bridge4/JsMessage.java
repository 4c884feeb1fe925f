/*
 * Turns a JSON string into a message carrying a callback id, function name, parameter object and
 * SDK tag.
 */
package app.bridge4;

import org.json.JSONObject;

public final class JsMessage {
    public String callbackId;
    public String func;
    public JSONObject params;
    public String jssdk;

    private JsMessage() {
    }

    /**
     * Returns null for invalid JSON. Absent string keys read as empty strings, and an absent or
     * non-object __params is null.
     */
    public static JsMessage parse(String jsonString) {
        try {
            JsMessage jsMessage = new JsMessage();
            JSONObject json = new JSONObject(jsonString);
            jsMessage.callbackId = json.optString("__callback_id");
            jsMessage.func = json.optString("func");
            jsMessage.params = json.optJSONObject("__params");
            jsMessage.jssdk = json.optString("JSSDK");
            return jsMessage;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
