/*
 * Builds the JSON reply for a message: chain put and setCallbackId, then toJson writes code,
 * __callback_id and __params into one string.
 */
package app.bridge4;

import android.text.TextUtils;

import org.json.JSONObject;

public final class JsResponseBuilder {
    public String callbackId;

    public int code = 0;
    public JSONObject params;

    private JsResponseBuilder() {
    }

    public static JsResponseBuilder create() {
        return new JsResponseBuilder();
    }

    /**
     * Empty names and null values are skipped; params is created on the first accepted put, so it
     * stays null without one.
     */
    public JsResponseBuilder put(String paramName, Object param) {
        if (!TextUtils.isEmpty(paramName) && param != null) {
            if (params == null) params = new JSONObject();
            try {
                params.putOpt(paramName, param);
            } catch (Throwable e) {
            }
        }
        return this;
    }

    public JsResponseBuilder setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("__callback_id", callbackId);
            // org.json drops a key whose value is null, so an absent params or callbackId is left
            // out; toJson returns null if serializing throws.
            json.put("__params", params);
            return json.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }
}
