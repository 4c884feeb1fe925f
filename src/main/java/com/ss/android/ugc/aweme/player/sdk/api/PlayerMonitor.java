/*
 * Single callback that takes a string and a JSONObject.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import org.json.JSONObject;

public interface PlayerMonitor {
    void monitorCommonLog(String content, JSONObject data);
}
