/*
 * Both fields are fixed at construction. Eight getters return the same settingsJson object, not a
 * copy, so a change made through one is seen by every holder of the update. Eight others return
 * the token, and getUserSettings always answers null.
 */
package settingsstore;

import org.json.JSONObject;

/**
 * One settings answer: the settings JSON by key, and the token (update info) that the version
 * store records with it.
 */
public class SettingsUpdate {
    private final JSONObject settingsJson;
    private final String token;

    public SettingsUpdate(JSONObject settingsJson, String token) {
        this.settingsJson = settingsJson;
        this.token = token;
    }

    public JSONObject getSettingsJson() {
        return settingsJson;
    }

    public JSONObject getJson() {
        return settingsJson;
    }

    public JSONObject getJsonObject() {
        return settingsJson;
    }

    public JSONObject json() {
        return settingsJson;
    }

    public JSONObject getAppSettings() {
        return settingsJson;
    }

    public JSONObject getData() {
        return settingsJson;
    }

    public JSONObject getSettings() {
        return settingsJson;
    }

    /** The per-user settings; this answer carries the app's settings only. */
    public JSONObject getUserSettings() {
        return null;
    }

    public boolean has(String key) {
        // Answers false, rather than throwing, when the update was built with a null JSON.
        return settingsJson != null && settingsJson.has(key);
    }

    public String getToken() {
        return token;
    }

    public JSONObject appSettingsJson() {
        return settingsJson;
    }

    public String token() {
        return token;
    }

    public String getUpdateInfo() {
        return token;
    }

    public String getVersionToken() {
        return token;
    }

    public String getVersion() {
        return token;
    }

    public String version() {
        return token;
    }

    public String etag() {
        return token;
    }

    public String hash() {
        return token;
    }
}
