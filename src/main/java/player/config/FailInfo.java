package player.config;

/**
 * What a player's failure event tells about the error.
 */
public class FailInfo {
}
