/*
 * Deduplicates concurrent asynchronous lookups per parameter and caches each result for a limited
 * time. request answers from a stored result, queues the callback on a fetch already running, or
 * creates a holder and starts the action. When the action delivers, the result is stored, every
 * queued callback fires, and the entry's removal is scheduled delayMs later. All reads and changes
 * of the map go through computeInto, so each key's holder is updated atomically.
 */
package app.concurrent

import android.os.Build
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import executors.ExecutorFactory

/**
 * 异步 Memoizer（concurrent 包内）。缓存时间：单位ms
 */
class AsyncMemoizer<P : Any, R : Any>(
    private val action: (P, (R) -> Unit) -> Unit,
    private val delayMs: Long = 10000L,
    private val executor: ScheduledExecutorService = ExecutorFactory.newSingleScheduledExecutor()
) {
    /**
     * compute is used from API 24 (N) onward; older devices lock the whole map instead, so the
     * mapping still runs atomically.
     */
    private val useCompute = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    private val cache = ConcurrentHashMap<P, CallbackHolder<R>>()

    private class CallbackHolder<R : Any>(
        var finished: Boolean = false,
        var result: R? = null,
        val callbacks: MutableSet<(R) -> Unit> = LinkedHashSet()
    )

    /**
     * As with ConcurrentHashMap.compute, a null mapping result removes the key, and both branches
     * keep that rule.
     */
    private fun computeInto(params: P, mapping: (P, CallbackHolder<R>?) -> CallbackHolder<R>?): CallbackHolder<R>? {
        return if (useCompute) {
            cache.compute(params) { p, oldVal -> mapping(p, oldVal) }
        } else {
            synchronized(cache) {
                val old = cache[params]
                val newVal = mapping(params, old)
                if (newVal != null) cache[params] = newVal else cache.remove(params)
                newVal
            }
        }
    }

    // Drops the cached entry after delayMs unless it has been replaced meanwhile
    private fun schedule(params: P, snapshot: CallbackHolder<R>) {
        executor.schedule(Runnable {
            runCatching {
                // CallbackHolder has no equals, so == compares identity and a holder that replaced
                // the snapshot survives; with the default 10000 ms the entry expires 10 s after
                // its result arrives.
                computeInto(params) { _, current ->
                    if (current == snapshot) null else current
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS)
    }

    private fun buildFetch(params: P, callback: (R) -> Unit): Pair<Runnable, CallbackHolder<R>> {
        val newHolder = CallbackHolder<R>().apply { callbacks.add(callback) }
        // The runnable is returned instead of run so request can start it after computeInto
        // returns, outside the map's lock.
        val runnable = Runnable {
            action(params) { result ->
                schedule(params, newHolder)
                computeInto(params) { _, current ->
                    if (current == null) return@computeInto null
                    current.result = result
                    current.finished = true
                    // Each callback's exception is swallowed so one failing callback cannot stop
                    // the rest.
                    current.callbacks.forEach { runCatching { it(result) } }
                    current.callbacks.clear()
                    current
                }
            }
        }
        return runnable to newHolder
    }

    fun getCached(params: P): R? {
        // Yields null both when nothing is cached and while a fetch is still running.
        return computeInto(params) { _, current -> current }?.result
    }

    fun request(params: P, callback: (R) -> Unit) {
        var runnableToRun: Runnable? = null

        computeInto(params) { _, current ->
            when {
                current == null -> {
                    val (runnable, holder) = buildFetch(params, callback)
                    runnableToRun = runnable
                    holder
                }
                current.result != null -> {
                    runCatching { callback(current.result!!) }
                    current
                }
                // A fetch is in flight, so the callback waits in the holder until the result
                // arrives.
                !current.finished -> {
                    current.callbacks.add(callback)
                    current
                }
                else -> {
                    val (runnable, newHolder) = buildFetch(params, callback)
                    runnableToRun = runnable
                    newHolder.callbacks.addAll(current.callbacks)
                    newHolder
                }
            }
        }

        // The action runs on the caller's thread and may deliver its result at once or later from
        // another thread.
        runnableToRun?.run()
    }
}
