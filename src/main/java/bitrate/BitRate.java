package bitrate;

/**
 * One encoding of a video at a bitrate, as the bitrate selectors pass it on.
 */
public interface BitRate {
}
