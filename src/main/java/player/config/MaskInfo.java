package player.config;

/**
 * What a player's mask event tells about the overlay of the frame.
 */
public class MaskInfo {
}
