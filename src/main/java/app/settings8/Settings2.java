/*
 * Mutable settings holder whose public fields start disabled, with limit 200 and interval 24.
 */
package app.settings8;

public class Settings2 {
  public boolean enabled = false;
  public int limit = 200;
  public long interval = 24;
}
