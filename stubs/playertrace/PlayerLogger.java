// Stand-in for the player SDK's logger (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a type that MediaPlayerApi takes; nothing logs to it.
package playertrace;

/**
 * What a player's session writes its log and its reports to (MediaPlayerApi.setLogger / setReporter).
 */
public interface PlayerLogger {
}
