// Stand-in for the player SDK's playback callback (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): what a play session tells of the first frame, position, end and errors.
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
