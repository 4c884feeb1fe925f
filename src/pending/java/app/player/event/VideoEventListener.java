/*
 * Single callback for video events; CacheEvictor here comes from the videoevent package, not
 * playback.
 */
package app.player.event;

import com.ss.android.videoshop.context.VideoContext;

import videoevent.CacheEvictor;

public interface VideoEventListener {

    void onVideoEvent(VideoContext ctx, CacheEvictor state, int what, int action, boolean isCustomAction);
}
