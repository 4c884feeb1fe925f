/*
 * Holds a delegate that only the first take or cancel obtains; later calls see null.
 */
package cancellation

import java.util.concurrent.atomic.AtomicReference

class CancellableReference<T : Any>(delegate: T) : Cancellable {
    private val reference: AtomicReference<T?> = AtomicReference(delegate)


    fun take(): T? = reference.getAndSet(null)

    override fun cancel(): Boolean = take() != null
}
