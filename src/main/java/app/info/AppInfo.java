/*
 * Exposes getter-only access to app, user, session and device identity, version numbers, a JSON
 * header and custom data as both a string map and JSON.
 */
package app.info;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface AppInfo {
    Context getContext();

    long getUid();

    JSONObject getHeader();

    String getSessionId();

    int getAppId();

    String getAppKey();

    String getAppName();

    String getChannel();

    String getDeviceId();

    String getPlatform();

    String getVersionName();

    int getVersionCode();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    Map<String, String> getCustomParams();

    JSONObject getCustomJson();
}
