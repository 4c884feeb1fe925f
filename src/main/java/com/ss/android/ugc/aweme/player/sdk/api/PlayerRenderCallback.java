package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told about the player's rendering; the options hold one when a caller sets it.
 */
public interface PlayerRenderCallback {
}
