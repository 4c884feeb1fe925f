package player.config;

/**
 * The kind of media a source plays; the engine reports it by ordinal (0 for video).
 */
public enum MediaType2 {
    VIDEO,
    AUDIO
}
