// Stand-in for the player SDK's error listener (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a type that MediaPlayerApi takes; nothing reports to it.
package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told of a player session's errors besides the playback's own (MediaPlayerApi.setErrorListener).
 */
public interface ErrorListener {
}
