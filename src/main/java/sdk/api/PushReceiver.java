/*
 * Declares callbacks for push commands with JSON arguments, for incoming messages and for errors,
 * plus a getter for the registration id.
 */
package sdk.api;

import android.content.Context;

import org.json.JSONObject;

import push.PushIdProvider;

public interface PushReceiver
{
    void onCommand(Context context, String command, JSONObject args);

    void onMessage(Context context, PushIdProvider pushIdProvider);

    void onError(Context context, int errorCode, String errorMsg);

    String getRegId();
}
