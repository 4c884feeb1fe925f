/*
 * Pairs a label with the timestamp of its last update; creationTime is fixed at construction,
 * while update replaces the other two fields.
 */
package app.model2;

public class TimedLabel {

  public long creationTime;
  public long timestamp;
  public String label;

  public TimedLabel(long creationTime) {
    this.creationTime = creationTime;
  }

  public void update(long timestamp, String label) {
    this.timestamp = timestamp;
    this.label = label;
  }
}
