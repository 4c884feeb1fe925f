/*
 * Declares a callback taking an event name, an optional JSON category, an optional action and
 * label, and a required number string.
 */
package android.ss.com.draverio;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

@Keep
public class DraverioListener{
    public interface Callback2 {

        void onDraverioEvent(@NonNull String event, @Nullable JSONObject category, @Nullable String action, @Nullable String label, @NonNull String number);
    }
}
