package app.metrics.histogram;

/**
 * Interface for recording Histogram samples.
 */
public interface HistogramSink {
  /**
   * Records a sample to an exponential Histogram
   *
   * @param name Histogram name
   * @param sample Sample to record
   * @param min The lower bound of the histogram.
   * @param max The upper bound of the histogram.
   * @param bucketsCount Number of buckets.
   */
  void recordExponential(String name, int sample, int min, int max, int bucketsCount);

  /**
   * Records a sample to a sparse Histogram
   *
   * @param name Histogram name
   * @param sample Sample to record
   */
  void recordSparse(String name, int sample);

  /**
   * Records a boolean sample to a Histogram
   *
   * @param name Histogram name
   * @param sample Sample to record
   */
  void recordBoolean(String name, boolean sample);

  /**
   * Records a sample to a linear Histogram
   *
   * @param name Histogram name
   * @param sample Sample to record
   * @param min The lower bound of the histogram.
   * @param max The upper bound of the histogram.
   * @param bucketsCount Number of buckets.
   */
  void recordLinear(String name, int sample, int min, int max, int bucketsCount);
}
