package player.config;

/**
 * What a player's failure event tells about the error.
 */
public class FailInfo {
    /** The player's error code. */
    public int errorCode;
}
