// Stand-in for the video engine's callback (what the engine tells its player: prepared, first frame, playback state, position, end, error); every member does nothing unless the player overrides it.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineCallback {
    default void onPrepared(TTVideoEngine engine) {
    }

    /** The first frame of the source is ready. */
    default void onRenderStart(TTVideoEngine engine) {
    }

    /** One of TTVideoEngine's PLAYBACK_STATE_ values. */
    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    default void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int position) {
    }

    default void onCompletion(TTVideoEngine engine) {
    }

    default void onError(Error error) {
    }
}
