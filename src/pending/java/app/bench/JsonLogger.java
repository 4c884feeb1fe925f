/*
 * Logs a benchmark event and forwards it to BenchmarkLogger.onEvent with an sdk_version field
 * added. send logs the parameters at debug level, or an error when they are null. It then uses the
 * given object, or a new empty one, so a caller's JSONObject is changed in place. sendJsonString
 * parses text into a JSONObject first and then hands it to send.
 */
package app.bench;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.benchkit.ABLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {
    public static void send(@NonNull String event, @Nullable JSONObject param) {
        if (param != null) {
            ABLog.debug("ByteBench AppLogCenter", event + ": " + param.toString());
        } else {
            ABLog.error("ByteBench AppLogCenter", event + ": param is null");
        }

        JSONObject commonParams = param;
        if (commonParams == null) {
            commonParams = new JSONObject();
        }

        try {
            // If this put fails, the stack trace is printed and the event is still sent without
            // the version field.
            commonParams.put("sdk_version", "2.0.10-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.benchmark.BenchmarkLogger.onEvent(event, commonParams);
    }

    public static void sendJsonString(@NonNull String event, @Nullable String object) {
        JSONObject jsonObject = null;
        try {
            // Null text, or text that fails to parse, leaves jsonObject null, so send logs an error.
            if (object != null) {
                jsonObject = new JSONObject(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ABLog.debug("ByteBench AppLogCenternot json", object);

        send(event, jsonObject);
    }
}
