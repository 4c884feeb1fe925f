/*
 * Read-only description of one playable item: its dimensions, timestamp, duration, speed, text
 * fields, extras, player config and options, and candidate video URLs.
 */
package app.player.api;

import com.google.gson.JsonElement;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

public interface MediaSourceInfo {
    int getVideoWidth();
    @Nullable
    PlayerConfig getVideoModel();
    long getTimestamp();
    @Nullable
    String getTitle();
    @Nullable
    HashMap<String, Object> getExtras();
    @Nullable
    String getFormat();
    float getSpeed();
    @Nullable
    String getCoverUrl();
    int getVideoHeight();
    @Nullable
    List<JsonElement> getExtraList();
    long getDuration();
    @Nullable
    PlayerOptions getOptions();
    @Nullable
    String getSubtitle();
    @Nullable
    String getSubTag();
    List<VideoUrlInfo> getSortedUrls();
    @Nullable
    List<VideoUrlInfo> getPlayUrls();
    String getKey();
}
