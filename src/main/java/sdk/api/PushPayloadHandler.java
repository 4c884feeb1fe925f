/*
 * Declares a handler, meant to be called on the main thread, that turns a push body into JSON or
 * null.
 */
package sdk.api;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface PushPayloadHandler
{
    @MainThread
    @Nullable
    JSONObject handlePayload(@NonNull Context context, int type, PushBody pushBody);
}
