package app.metrics.histogram;

/**
 * Provider of the sink that records Histogram samples.
 */
public class HistogramProvider {
  /**
   * One static buffered sink is shared by every caller of getSink().
   */
  private static final BufferedHistogramSink sink = new BufferedHistogramSink();
  private static final boolean enabled = true;

  /**
   * Returns the sink used to record Histogram samples.
   *
   * @return The sink of samples.
   */
  public static HistogramSink getSink() {
    return sink;
  }
}
