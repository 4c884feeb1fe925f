// Stand-in for the player kit's preload header callback: the custom headers, ids and log lines that the host gives the kit's preloader.
package header;

import android.content.Context;

import org.json.JSONObject;

public interface HeaderCallback {
    void setCustomHeader(String key, String value);

    String getDeviceId();

    String getUserId();

    void reportLog(Context context, String key, JSONObject customLogs);
}
