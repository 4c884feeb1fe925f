/*
 * Conversion helpers: one turns a list of string pairs into a map, the other reads an OkHttp
 * response body as UTF-8 text and parses it into a JSONObject.
 */
package csrf;

import android.text.TextUtils;
import android.util.Pair;

import app.compat.CompatHelper;
import okhttp3.ResponseBody;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

    private static String TAG = "TypeUtils";

    /**
     * Pairs with a null or empty key or value are skipped, and a later pair with the same key
     * overwrites an earlier one. A null list yields null; an empty list yields an empty map.
     */
    public static Map<String, String> pairListToMap(List<Pair<String, String>> pairs) {
        if (pairs == null) {
            return null;
        }

        Map<String, String> res = new HashMap<>();
        for (Pair<String, String> pair : pairs) {
            if (!TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second)) {
                res.put(pair.first, pair.second);
            }
        }
        return res;
    }

    /**
     * Returns null when the body is missing, cannot be read or is not a JSON object; the failure
     * is only logged. Line breaks are dropped as the lines are joined before parsing.
     */
    public static JSONObject parseJsonBody(Response response) {
        JSONObject jsonBody = null;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                InputStream in = body.byteStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder responseString = new StringBuilder();
                String resLine;
                while ((resLine = reader.readLine()) != null) {
                    responseString.append(resLine);
                }
                jsonBody = new JSONObject(responseString.toString());
            }
        } catch (IOException e) {
            CompatHelper.logDebugThrowable(TAG, "[parseResponseBody] IOException", e);
        } catch (JSONException e) {
            CompatHelper.logDebugThrowable(TAG, "[parseResponseBody] JSONException", e);
        } catch (NullPointerException e) {
            CompatHelper.logDebugThrowable(TAG, "[parseResponseBody] Input was null", e);
        }
        return jsonBody;
    }
}
