/*
 * Forwards JSON event arrays from the player one element at a time as a PreloadListener.
 * reportEvents sends each object to the app's event monitor under the caller's name, while
 * reportDebugEvents sends each to the settings reporter under a fixed name.
 */
package app.player.bridge;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.video.config.ConfigHolder;
import com.ss.android.ugc.playerkit.model.Config;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.PreloadListener;

public class PlayerEventReporter implements PreloadListener {
  @Override public void reportEvents(JSONArray events, String eventName) {
    // Returns before any work if events is null, the name is null or empty, or event reporting is
    // switched off.
    if (events == null || TextUtils.isEmpty(eventName) || !Config.getInstance().isEventReportEnabled()) return;
    for (int i = 0; i < events.length(); i++) {
      try {
        JSONObject event = events.getJSONObject(i);
        AppContextHolder.getEventMonitor().onEvent(eventName, event);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void reportDebugEvents(JSONArray events) {
    if (events == null) return;
    for (int i = 0; i < events.length(); i++) {
      try {
        // The debug or play-log check runs again for every element, not once before the loop.
        if (AppContextHolder.getAppConfig().isDebug() || ConfigHolder.getInstance().getSettings().isPlayLogEnabled()) {
          ConfigHolder.getInstance().getReporter().report(AppContextHolder.getContext(), "video_playq", events.getJSONObject(i));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
