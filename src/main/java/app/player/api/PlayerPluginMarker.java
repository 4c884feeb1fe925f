/*
 * Empty marker interface; implementers gain only the type, no methods.
 */
package app.player.api;

public interface PlayerPluginMarker {
}
