/*
 * Adds to VideoInfoResolver a method that returns a VideoInfo for a view and model, and a callback
 * for once one is bound.
 */
package app.player.event;

import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;

import playback.CacheEvictor;

public interface VideoInfoBinder extends VideoInfoResolver {

    void onVideoInfoBound(VideoInfo videoInfo, KitView kitView, VideoModel videoModel, CacheEvictor contextWrapper);

    VideoInfo selectVideoInfo(KitView kitView, VideoModel videoModel, CacheEvictor contextWrapper);
}
