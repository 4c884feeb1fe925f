/*
 * Holds the settings for one request: a Gson JSON payload, a callback, connect and read timeouts,
 * and an enabled flag.
 */
package videosource;

import com.google.gson.JsonElement;

import callback.Callback;

public class RequestConfig {
    private JsonElement gson;
    private Callback callback;
    /**
     * Both timeouts start at 10. The enabled flag starts false because no setters are defined.
     */
    private int connectTimeout = 10;
    private int readTimeout = 10;
    private boolean enabled;

    public JsonElement getGson() {
        return gson;
    }


    public Callback getCallback() {
        return callback;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }


    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isEnabled() {
        return enabled;
    }


}
