package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told of a player session's errors besides the playback's own (MediaPlayerApi.setErrorListener).
 */
public interface ErrorListener {
}
