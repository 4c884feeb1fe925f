package log2;

/**
 * The logger {@link Logger2#getLogger} hands out: Logger2's levels, written to the app's log.
 */
public class DefaultLogger extends Logger2 {
}
