package im.remote

import im.client.ClientContext
import java.util.concurrent.atomic.AtomicInteger

/**
 * The client's fake-death check: the socket is fake-dead once FAILURES_TO_DEATH requests in a row
 * failed over it with no answer in between while the host still reports it connected.
 */
internal class CornerShape(private val clientContext: ClientContext) : ValidationEngine {
    private val failures = AtomicInteger()

    override fun isFakeDead(): Boolean =
        failures.get() >= FAILURES_TO_DEATH && clientContext.config.isWsConnected()

    override fun onFailure() {
        failures.incrementAndGet()
    }

    override fun reset() {
        failures.set(0)
    }

    private companion object {
        const val FAILURES_TO_DEATH = 3
    }
}
