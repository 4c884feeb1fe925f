/*
 * Turns a VideoRef or VideoModel into a VideoInfo, and answers whether a ref is ready or a state
 * can play.
 */
package app.player.event;

import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

public interface VideoInfoResolver {

    VideoInfo resolveVideoInfo(VideoRef videoRef);

    boolean canPlay(com.bytedance.common.utility.k_2.a_2 state);

    boolean isVideoReady(VideoRef videoRef);

    VideoInfo toVideoInfo(VideoModel videoModel);
}
