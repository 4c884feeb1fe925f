package resolution;

/**
 * A video's resolution as the player picks it; Undefine when no choice is made.
 */
public enum Resolution2 {
    Undefine
}
