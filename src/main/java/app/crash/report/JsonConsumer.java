/*
 * A callback that receives one JSONObject; implementers decide what to do with it.
 */
package app.crash.report;

import org.json.JSONObject;

public interface JsonConsumer {
    void accept(JSONObject json);
}
