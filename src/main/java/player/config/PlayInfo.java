package player.config;

/**
 * What a player event tells about the play it belongs to.
 */
public class PlayInfo {
}
