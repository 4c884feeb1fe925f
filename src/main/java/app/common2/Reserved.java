package app.common2;

/**
 * Empty class with no members, holding no state or behaviour.
 */
public class Reserved {
}
