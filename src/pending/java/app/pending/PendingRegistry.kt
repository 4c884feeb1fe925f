/*
 * Tracks one pending ScopedFuture per LifecycleOwner and lets a caller collect its
 * ValidationEngine, but only when the caller's scope key matches.
 */
package app.pending

import androidx.lifecycle.LifecycleOwner
import app.scope2.ValidationEngine
import java.util.concurrent.TimeUnit

object PendingRegistry {
    val pending = HashMap<LifecycleOwner, ScopedFuture>()

    // Waits up to 500 ms for a result of the same scope; the entry is dropped afterwards
    fun awaitResult(lifecycleOwner: LifecycleOwner, scopeKey: String?): ValidationEngine? {
        val scopedFuture = pending.get(lifecycleOwner)
        var result: ValidationEngine? = null
        if (scopedFuture == null) {
            return null
        }
        // A scope mismatch returns null and leaves the entry in place; only a matched lookup
        // removes it.
        if (scopeKey != scopedFuture.scopeKey) {
            return null
        }
        try {
            result = scopedFuture.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            try {
                Result.success(scopedFuture.cancel(true))
            } catch (e: Throwable) {
                Result.failure<Boolean>(e)
            }
        }
        pending.remove(lifecycleOwner)
        return result
    }
}
