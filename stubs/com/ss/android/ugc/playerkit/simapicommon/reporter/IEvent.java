// Stand-in for the player kit's event sink: one named event with its payload.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import org.json.JSONObject;

public interface IEvent {
    void onEvent(String event, JSONObject jsonObject);
}
