/*
 * An interface declaring no members, which implementers take on as a type alone.
 */
package app.hybrid.kit

public interface KitTagMarker
