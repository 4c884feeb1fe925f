package app.metrics.histogram;

/** Provide methods to record histogram samples. */
public class HistogramRecorder {
  /**
   * Clamps a long value to the int range.
   */
  private static int clampToInt(long value) {
    // Saturates instead of wrapping: 3000000000L becomes Integer.MAX_VALUE, where a plain cast
    // would give a negative number.
    if (value > Integer.MAX_VALUE) {
      return Integer.MAX_VALUE;
    } else if (value < Integer.MIN_VALUE) {
      return Integer.MIN_VALUE;
    } else {
      return (int) value;
    }
  }

  /**
   * Records a boolean sample to a Histogram
   *
   * @param name Histogram name
   * @param value Sample to record
   */
  public static void recordBoolean(String name, boolean value) {
    HistogramProvider.getSink().recordBoolean(name, value);
  }

  private static void recordHistogram(
          String name, long elapsedTimeMs, long min, long max, int bucketsCount) {
    HistogramProvider.getSink()
        .recordLinear(
            name,
            clampToInt(elapsedTimeMs),
            clampToInt(min),
            clampToInt(max),
            bucketsCount);
  }

  /**
   * Record an elapsed timing Histogram.
   *
   * @param name The histogram name
   * @param elapsedTimeMs The elapsed time in milliseconds
   */
  public static void recordTimeHistogram(String name, long elapsedTimeMs) {
    // Timings use a linear histogram from 1 to 10000 ms in 50 buckets; the sample itself is
    // clamped only to the int range.
    recordHistogram(name, elapsedTimeMs, 1, 10000, 50);
  }
}
