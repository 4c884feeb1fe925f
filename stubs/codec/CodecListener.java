// Stand-in for the player SDK's codec listener (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): a type that MediaPlayerApi takes; nothing reports to it.
package codec;

/**
 * Told of the decoder that a player's session picks (MediaPlayerApi.setCodecListener).
 */
public interface CodecListener {
}
