/*
 * Forwards each VideoEngineInfos report to every registered listener in the order they were added,
 * so one VideoEngineInfoListener slot can serve several listeners through the inherited dispatch.
 */
package app.callback4;

import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;

public class VideoEngineInfoListenerBroadcaster extends CallbackList<VideoEngineInfoListener> implements VideoEngineInfoListener {

    private static void dispatchVideoEngineInfos(VideoEngineInfos infos, VideoEngineInfoListener listener) {
        listener.onVideoEngineInfos(infos);
    }

    @Override
    public void onVideoEngineInfos(VideoEngineInfos infos) {
        dispatch(listener -> VideoEngineInfoListenerBroadcaster.dispatchVideoEngineInfos(infos, listener));
    }
}
