/*
 * Defines an HTTP client that takes a URL and JSON parameters and answers either through a
 * success/error callback or synchronously as a string.
 */
package net.quanerio;

import org.json.JSONObject;

public interface JsonHttpClient {
    void request(String urlStr, JSONObject param, RequestCallback callback);
    String requestSync(String urlStr, JSONObject param) throws Exception;
    interface RequestCallback {
        void onSuccess(String result);
        void onError(String message);
    }
}
