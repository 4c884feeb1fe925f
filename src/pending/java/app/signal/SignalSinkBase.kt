/*
 * Base sink that keeps submitted signals in a fixed-size queue, with capacity read once from the
 * Helios environment at construction.
 */
package app.signal

import app.logging.FixedSizeQueue
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.signal.Signal

abstract class SignalSinkBase : SignalSink {
    private val signals: FixedSizeQueue<Signal> = FixedSizeQueue(HeliosEnvImpl.get().y().s().d())

    /**
     * Submitting only offers the signal to the queue and ignores the result.
     */
    override fun submitSignal(signal: Signal) {
        signals.offer(signal)
    }
}
