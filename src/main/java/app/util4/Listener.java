/*
 * Callback contract: a readiness query, named event data arrays, readiness changes with a Context,
 * and plain text messages.
 */
package app.util4;

import android.content.Context;

import org.json.JSONArray;

public interface Listener {

    boolean isReady();

    void onEventData(String eventName, JSONArray dataArray);

    void onStateChanged(boolean ready, Context context);

    void onMessage(String message);

}
