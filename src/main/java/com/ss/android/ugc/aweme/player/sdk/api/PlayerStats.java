/*
 * Records prepare and play times and named stats given as a JSONObject or a raw Map, and returns a
 * JSONObject of stats for an event type.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.Map;

import org.json.JSONObject;

public interface PlayerStats {
    void onPrepareTime(long time);

    void onPlayTime(long time);

    JSONObject getStats(String eventType);

    void putStats(String key, JSONObject value);

    void putStatsMap(String key, Map params);
}
