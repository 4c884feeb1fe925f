/*
 * Declares one method, getVolume, returning a float reading.
 */
package app.player.bridge;

public interface SpeedMonitor {

  float getVolume();
}
