package app.player.bridge;

/**
 * A player that the kit's creators make: the kit's player that a VideoPlayer plays on.
 */
public interface PlayerBase extends SimPlayer {
}
