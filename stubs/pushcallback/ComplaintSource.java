// Stand-in for the push SDK's event sender callback: the SDK's own analytics events go through the app's event logging.
package pushcallback;

import android.content.Context;
import org.json.JSONObject;

public interface ComplaintSource {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEventV3(String eventName, JSONObject params);
}
