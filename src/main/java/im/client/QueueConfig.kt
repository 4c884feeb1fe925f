/*
 * Holds the send queue's retry timing with value equality. The defaults are a 3000 ms delay, 30
 * attempts before exponential delay, a base of 3.0 and a 30-minute cap.
 */
package im.client

import java.util.concurrent.TimeUnit

class QueueConfig(
  val delayBeforeRetryMs: Long = 3000L,
  val maxAttemptsBeforeExponentialDelay: Int = 30,
  val exponentialBaseNumber: Double = 3.0,
  val maxDelayBeforeRetryMs: Long = TimeUnit.MINUTES.toMillis(30),
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QueueConfig) return false

    if (delayBeforeRetryMs != other.delayBeforeRetryMs) return false
    if (maxAttemptsBeforeExponentialDelay != other.maxAttemptsBeforeExponentialDelay) return false
    // compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which matches the
    // Double hashCode used below.
    if (exponentialBaseNumber.compareTo(other.exponentialBaseNumber) != 0) return false
    if (maxDelayBeforeRetryMs != other.maxDelayBeforeRetryMs) return false

    return true
  }

  override fun hashCode(): Int {
    var result = delayBeforeRetryMs.hashCode()
    result = 31 * result + maxAttemptsBeforeExponentialDelay
    result = 31 * result + exponentialBaseNumber.hashCode()
    result = 31 * result + maxDelayBeforeRetryMs.hashCode()
    return result
  }

  override fun toString(): String {
    return "SendMessageQueueConfig(delayBeforeRetryMs=$delayBeforeRetryMs, maxAttemptsBeforeExponentialDelay=$maxAttemptsBeforeExponentialDelay, exponentialBaseNumber=$exponentialBaseNumber, maxDelayBeforeRetryMs=$maxDelayBeforeRetryMs)"
  }
}
