/*
 * Passes each fetched VideoModel to every registered VideoInfoListener through the inherited
 * dispatch, which skips null entries.
 */
package app.callback4;

import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoModel;

public class VideoInfoListenerBroadcaster extends CallbackList<VideoInfoListener> implements VideoInfoListener {

    private static void dispatchFetchedVideoInfo(VideoModel videoModel,VideoInfoListener listener) {
        listener.onFetchedVideoInfo(videoModel);
    }

    @Override
    public boolean onFetchedVideoInfo(VideoModel videoModel) {
        dispatch(listener -> VideoInfoListenerBroadcaster.dispatchFetchedVideoInfo(videoModel,listener));
        // dispatch discards each listener's boolean result, so the broadcaster always returns
        // false, whatever its listeners answer.
        return false;
    }
}
