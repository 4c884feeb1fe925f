/*
 * Forwards internal events to a Callback2 sink held in a LazyValue, after adding an sdkVersion
 * field to the parameters. logEvent does nothing while there is no sink, and isAvailable reports
 * whether one exists.
 */
package app.draverio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.ss.com.draverio.DraverioController;

import org.json.JSONException;
import org.json.JSONObject;

public class Callbacks {
    private static boolean secondarySinkEnabled;
    /**
     * Null until setValue installs a callback. The first lookup runs
     * DraverioController.ensureInitialized, and the null result is then cached.
     */
    private static LazyValue<Callback2> sink = new LazyValue<Callback2>() {
        @Override
        protected Callback2 create() {
            DraverioController.ensureInitialized();
            return null;
        }
    };

    public interface Callback2 {

        void send(@NonNull String eventName,
                  @Nullable JSONObject paramsOverride,
                  @Nullable String appId,
                  @Nullable String appName,
                  @NonNull String cautionСhannel
        );
    }


    public static void logEvent(@NonNull String eventName, @Nullable JSONObject params, @NonNull String cdType) {
        if (sink.getValue() != null) {
            if (params == null) {
                params = new JSONObject();
            }
            try {
                // This writes into the caller's JSONObject, so the added key stays on it
                // afterwards; a null params instead gets a fresh object holding only this key.
                params.put("sdkVersion","2.2.20." + "mt" + "-" + "mt" + "-" + "mt");
            }catch (JSONException e) {
                e.printStackTrace();
            }
            // When secondarySinkEnabled is true, the sink receives the same event twice: first
            // with a null appId and appName, then with the fixed values below.
            if(secondarySinkEnabled){
                sink.getValue().send(eventName,params,null,null,cdType);
            }

            Logger2.debug("ApplogUtils", "onInternalEventV3 " + eventName + ": " + params);

            sink.getValue().send(eventName, params, "4160", "draverio", cdType);
        }
    }

    public static boolean isAvailable() {
        return sink.getValue() != null;
    }
}
