package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * What a player's session tells of its playback (MediaPlayerApi.setPlayerCallback): the first
 * frame, the position, the end, and a source that can't be played.
 */
public interface PlaybackCallback {
    void onRenderFirstFrame();

    void onProgress(long position, long duration);

    void onCompletion();

    void onError(int code, String description);
}
