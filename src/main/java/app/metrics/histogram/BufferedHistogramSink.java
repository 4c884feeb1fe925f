/*
 * Records histogram samples by forwarding them to a delegate sink when one is set, or otherwise
 * buffering them per histogram name. Buffering is capped both by the number of names and by the
 * samples per name, and anything over a cap only increments droppedCount. Each public record
 * method encodes its kind as a Type constant and calls recordSample, which tries a read-locked
 * path first and takes the write lock only to add a new name. The lock guards delegate and the
 * map, while each BufferedHistogram synchronizes its own list.
 */
package app.metrics.histogram;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Implementation of {@link HistogramSink} that buffers samples until the delegate is available
 * after which it relays samples to it.
 */
final class BufferedHistogramSink implements HistogramSink {

  /**
   * At most 256 names are buffered; a sample for a 257th new name is dropped and only counted.
   */
  private static final int MAX_UNIQUE_HISTOGRAMS = 256;
  private static final int SAMPLES_LIMIT_PER_HISTOGRAM = 256;
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
  private Map<String, BufferedHistogram> histograms = new HashMap<>();
  private AtomicInteger droppedCount = new AtomicInteger();
  private List<Object> pendingSamples = new ArrayList<>();
  @Nullable private HistogramSink delegate;

  /**
   * Mutates the HashMap, so callers must hold the write lock; readers in tryRecordBuffered depend
   * on that.
   */
  private void recordToBuffer(
      int type, String name, int sample, int min, int max, int bucketsCount) {
    BufferedHistogram histogram = histograms.get(name);
    if (histogram == null) {

      if (histograms.size() >= MAX_UNIQUE_HISTOGRAMS) {
        droppedCount.incrementAndGet();
        return;
      }
      histogram = new BufferedHistogram(type, name, min, max, bucketsCount);
      histograms.put(name, histogram);
    }

    if (!histogram.addSample(type, name, sample, min, max, bucketsCount)) {
      droppedCount.incrementAndGet();;
    }
  }

  /**
   * If the read-locked attempt fails, the write lock is taken and delegate is checked again, since
   * it may have changed after the read lock was released.
   */
  private void recordSample(int type, String name, int value, int min, int max, int bucketCount) {
    if (tryRecordBuffered(type, name, value, min, max, bucketCount)) {
      return;
    }

    lock.writeLock().lock();;
    try {
      if (delegate == null) {
        // If the buffered sink doesn't have a delegate, just buffer the sample.
        recordToBuffer(type, name, value, min, max, bucketCount);
        return;
      }
      // Downgrade to the read lock while the write lock is still held
      lock.readLock().lock();;
    } finally {
      lock.writeLock().unlock();;
    }
    try {
      forwardToDelegate(type, name, value, min, max, bucketCount);
    } finally {
      lock.readLock().unlock();;
    }
  }

  /**
   * Callers must hold the read lock and have seen a non-null delegate. Booleans arrive as 1 or 0
   * and are turned back into a boolean by comparing with zero.
   */
  private void forwardToDelegate(int type, String name, int value, int min, int max, int bucketCount) {
    switch (type) {
      case Type.BOOLEAN:
        delegate.recordBoolean(name, value != 0);
        break;
      case Type.LINEAR:
        delegate.recordLinear(name, value, min, max, bucketCount);
        break;
      case Type.EXPONENTAL:
        delegate.recordExponential(name, value, min, max, bucketCount);
        break;
      case Type.SPARSE:
        delegate.recordSparse(name, value);
        break;
      default:
        throw new UnsupportedOperationException("Unknown histogram type " + type);
    }
  }

  /**
   * Returns true when the sample was forwarded, appended or dropped at the cap. It returns false
   * only when there is no delegate and no histogram for the name, in which case the caller must
   * create one under the write lock.
   */
  private boolean tryRecordBuffered(int type, String name, int value, int min, int max, int bucketCount) {
    lock.readLock().lock();;
    try {
      // Already has delegate. Record to it right away.
      if (delegate != null) {
        forwardToDelegate(type, name, value, min, max, bucketCount);
        return true;
      }
      // Still buffered but can add to the histogram.
      BufferedHistogram histogram = histograms.get(name);
      if (histogram != null) {
        // Appending under the shared read lock works because the map is only read here and
        // addSample synchronizes on the histogram.
        if (!histogram.addSample(type, name, value, min, max, bucketCount)) {
          droppedCount.incrementAndGet();;
        }
        return true;
      }
    } finally {
      lock.readLock().unlock();;
    }

    return false;
  }

  @Override
  public void recordExponential(String name, int sample, int min, int max, int bucketsCount) {
    recordSample(Type.EXPONENTAL, name, sample, min, max, bucketsCount);
  }

  @Override
  public void recordSparse(String name, int sample) {
    recordSample(Type.SPARSE, name, sample, 0, 0, 0);
  }

  @Override
  public void recordBoolean(String name, boolean sample) {
    recordSample(Type.BOOLEAN, name, sample ? 1 : 0, 0, 0, 0);
  }

  @Override
  public void recordLinear(String name, int sample, int min, int max, int bucketsCount) {
    recordSample(Type.LINEAR, name, sample, min, max, bucketsCount);
  }

  interface Type {
    int BOOLEAN = 1;
    int LINEAR = 2;
    int EXPONENTAL = 3;
    int SPARSE = 4;
  }

  @VisibleForTesting
  static class BufferedHistogram {
    private final int type;
    private final String name;
    private final int min;
    private final int max;
    private final int bucketCount;
    private final List<Integer> samples;

    BufferedHistogram(int type, String name, int min, int max, int bucketCount) {
      this.type = type;
      this.name = name;
      this.min = min;
      this.max = max;
      this.bucketCount = bucketCount;
      // Reserve one slot because a buffered histogram always gets at least one sample.
      samples = new ArrayList<>(1);
    }

    synchronized boolean addSample(
            int type, String name, int value, int min, int max, int bucketCount) {
      // With 256 samples already stored, the 257th returns false and the caller increments
      // droppedCount instead.
      if (samples.size() >= SAMPLES_LIMIT_PER_HISTOGRAM) {
        return false;
      }
      samples.add(value);
      return true;
    }

  }

}
