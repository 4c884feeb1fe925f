// Stand-in for the player kit's player type (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a player that the kit's creators make.
package app.player.bridge;

/**
 * A player that the kit's creators make: the kit's player that a VideoPlayer plays on.
 */
public interface PlayerBase extends SimPlayer {
}
