/*
 * Puts an "x-tt-request-tag" header of the form "n=<0|1>;t=0" into the caller's map. n is 0 only
 * when the URL path contains "vc/setting" and the "bd_turning_settings_init" prefs already hold
 * inited=true. Any exception, such as a malformed URL or a null map, is swallowed and leaves the
 * header unset.
 */
package app.elvirio;

import android.content.Context;
import android.text.TextUtils;

import app.galretec.PrefsHelper;

import java.net.URL;
import java.util.Map;

public class RequestTagHelper {
    public static void addRequestTag(Context context, String urlStr, Map<String, String> headers) {
        try {
            boolean isFinal = isInitPending(context, urlStr);
            String isInit = isFinal ? "1" : "0";
            String isLongPolling = "0";
            StringBuilder sb2 = new StringBuilder();
            sb2.append("n=");
            sb2.append(isInit);
            sb2.append(";");
            sb2.append("t=");
            sb2.append(isLongPolling);
            String tag = sb2.toString();
            headers.put("x-tt-request-tag", tag);
        } catch (Exception e) {
        }
    }

    /**
     * Examples: the path /api/vc/setting with inited=true returns false, giving "n=0;t=0". Any
     * path without "vc/setting" returns true, giving "n=1;t=0".
     */
    private static boolean isInitPending(Context context, String urlStr) throws Exception {
        URL url = new URL(urlStr);
        boolean isFinal = !TextUtils.isEmpty(url.getPath()) && url.getPath().contains("vc/setting");
        if (!isFinal) {
            return true;
        }
        return !PrefsHelper.getPrefs(context, "bd_turning_settings_init", 0).getBoolean("inited", false);
    }
}
