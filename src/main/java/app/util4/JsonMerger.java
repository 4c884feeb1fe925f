/*
 * Copies every top-level key of one JSON object into another, overwriting values already under the
 * same key in the target.
 */
package app.util4;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import log2.Logger2;

public class JsonMerger {

    /**
     * The target is modified in place and also returned. A null source returns the target
     * untouched.
     */
    public static JSONObject merge(JSONObject fromObj, JSONObject intoObj) {
        if (fromObj == null) {
            return intoObj;
        }

        Iterator<String> keys = fromObj.keys();

        try {
            while (keys.hasNext()) {
                String key = keys.next();
                intoObj.put(key, fromObj.opt(key));
            }
        } catch (JSONException e) {
            Logger2.getLogger().logVerboseThrowable(
                    Collections.singletonList("JsonUtils"),
                    "Merge json interrupted.",
                    e);
        }

        return intoObj;
    }

}
