package player.session;

/**
 * The settings of one play session that the player config hands the engine; the default config
 * gives a plain one.
 */
public class PlayConfig {
}
