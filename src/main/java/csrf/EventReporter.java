/*
 * Declares two callbacks: one takes a long and a string, the other a key string and a JSONObject.
 */
package csrf;

import org.json.JSONObject;

public interface EventReporter {
    void recordEvent(long body, String elog);

    void onEvent(String deviceKey, JSONObject device);
}
