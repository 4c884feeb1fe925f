// Stand-in for the player SDK's experiment config (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a type that MediaPlayerApi takes.
package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * The experiment settings that a player's session is given (MediaPlayerApi.setPlayerExperiment).
 */
public interface PlayerExperimentConfig {
}
