/*
 * Read-only view of a player's state: play and pause flags, position and duration, resolution,
 * playback params and the loaded VideoInfo.
 */
package app.player.event;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoInfo;

public interface KitView {

    boolean isPlaying();

    boolean isPaused();

    VideoInfo getVideoInfo();

    PlaybackParams getPlaybackParams();

    int getCurrentPosition();

    int getDuration();

    Resolution getResolution();
}
