/*
 * Empty marker type passed as settings to engine factories and to the player start callback.
 */
package app.player.event;

public interface PlaySettings {
}
