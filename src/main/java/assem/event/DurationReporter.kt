package assem.event

import java.util.concurrent.CopyOnWriteArrayList

/** Hands the framework's timed samples to whoever listens for them. */
object DurationReporter {
    val receivers = CopyOnWriteArrayList<(AssemNode<*>, DurationSample) -> Unit>()

    fun shouldReport(event: AssemNode<*>): Boolean = TraceConfig.isEnabled() && receivers.isNotEmpty()

    fun report(event: AssemNode<*>, sample: DurationSample) {
        receivers.forEach { it(event, sample) }
    }
}
