/*
 * Holds a mutable public speed value that starts at 1.
 */
package app.player.bridge;

public class SpeedConfig {
  public float speed = 1;
}
