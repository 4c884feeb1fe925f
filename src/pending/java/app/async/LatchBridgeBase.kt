package app.async

import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.disposables.Disposable

/**
 * Abstract base implementation of the disposable contract.
 *
 * Handles the common dispose state and guarantees a single disposal.
 * Subclasses implement [onDispose] to release their specific resources.
 */
abstract class LatchBridgeBase : Disposable {
    /**
     * Atomic flag to track disposal state.
     */
    private val disposeFlag = AtomicBoolean(false)

    /**
     * @return true if this instance has been disposed.
     */
    final override fun d(): Boolean = disposeFlag.get()

    /**
     * Disposes this instance. Subsequent calls have no effect.
     */
    final override fun dispose() {
        // Ensure single disposal. If already disposed, return early
        if (disposeFlag.getAndSet(true)) return
        // getAndSet checks and marks in one atomic step, so when several threads call dispose at
        // once, only the first one runs onDispose.
        onDispose()
    }

    /**
     * Perform actual resource cleanup.
     * Called only once when [dispose] is first invoked.
     */
    protected abstract fun onDispose()
}
