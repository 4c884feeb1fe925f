package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * The experiment settings that a player's session is given (MediaPlayerApi.setPlayerExperiment).
 */
public interface PlayerExperimentConfig {
}
