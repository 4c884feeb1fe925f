/*
 * Per-item player configuration: extra parameters, player settings, a scene name and a list of
 * JSON tags.
 */
package app.player.api;

import com.google.gson.JsonElement;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerSettings;

import java.util.List;
import java.util.Map;

public interface PlayerConfig {
    Map<String, Object> getExtraParams();
    PlayerSettings getSettings();
    String getSceneName();
    List<JsonElement> getTags();
}
