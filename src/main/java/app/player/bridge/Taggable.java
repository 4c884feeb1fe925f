/*
 * Declares getTag, which returns an untyped Object from implementers.
 */
package app.player.bridge;

public interface Taggable {
  Object getTag();
}
