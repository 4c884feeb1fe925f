package com.bytedance.i18n.android.magellan.mux.tools

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the onStart block for [owner], handing it a callback that detaches [observer].
 */
internal class OnStartCoroutine(
    private val block: suspend (LifecycleOwner, () -> Unit) -> Unit,
    private val owner: LifecycleOwner,
    private val observer: OnStartObserver,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the block only gets the owner and a detach callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        block(owner) {
            // Detaches observer.self, so passing the same observer must mean it stops receiving
            // onStart.
            owner.lifecycle.removeObserver(observer.self)
        }
    }
}
