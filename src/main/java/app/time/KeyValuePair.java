/*
 * Immutable string pair with null-tolerant equality, hashing and a display form.
 */
package app.time;

public final class KeyValuePair {
  private final String key;
  private final String value;

  public KeyValuePair(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || KeyValuePair.class != o.getClass()) return false;

    KeyValuePair that = (KeyValuePair) o;
    // A null key equals only a null key; the value check below follows the same rule.
    if (key != null ? !key.equals(that.key) : that.key != null) return false;
    return value != null ? value.equals(that.value) : that.value == null;
  }

  @Override
  public int hashCode() {
    // Null fields hash as zero, so a pair of two nulls hashes to 0.
    int result = key != null ? key.hashCode() : 0;
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Null parts print as empty text, so a pair of nulls prints as just a colon and a space.
    return (key != null ? key : "") + ": " + (value != null ? value : "");
  }
}
