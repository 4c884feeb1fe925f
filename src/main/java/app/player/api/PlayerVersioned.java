/*
 * Contract for objects that report an integer version through getVersion.
 */
package app.player.api;

public interface PlayerVersioned {
    int getVersion();
}
