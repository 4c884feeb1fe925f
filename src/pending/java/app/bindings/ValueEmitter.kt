/*
 * Tracks one subscriber's values from a state stream. process maps a state, ignores results that
 * the comparer finds equal to the previous one (and, under forced update, one more), and parks the
 * rest as pending. emitPending then delivers the pending value to onNext on the main thread, or on
 * the scheduler when reused. Disposal state lives in the inherited AtomicReference.
 */
package app.bindings

import torravan.SubscribeParams
import disposables.Disposable
import disposal.DisposableHelper
import java.util.concurrent.atomic.AtomicReference
import schedulers.Scheduler
import threading.MainThread

class ValueEmitter<S, R : Any>(
    private val emitter: SubscribeParams<R>,
    private val transformFn: Function1<S, R>,
    val onNext: Function1<R, Unit>,
    private var hasPending: Boolean,
    val onError: Function1<Throwable, Unit>,
    latestValue: R?,
    lastValue: R?,
    pendingValue: R?,
    skipCount: Int,
    onDispose: Function0<Unit>?,
    schedulerLazy: Lazy<Scheduler>
) : AtomicReference<Disposable>(), Disposable {

    private var latestValue: R? = latestValue
    private var lastValue: R? = lastValue
    private var pendingValue: R? = pendingValue
    private var skipCount: Int = skipCount
    private var onDispose: Function0<Unit>? = onDispose
    private val schedulerLazy: Lazy<Scheduler> = schedulerLazy
    private val scheduler: Scheduler
        get() = schedulerLazy.getValue()

    override fun isDisposed(): Boolean = DisposableHelper.isDisposed(this)

    override fun dispose() {
        val onDispose = onDispose
        onDispose?.invoke()
        DisposableHelper.dispose(this)
    }

    fun emitPending(isEventEmittedByParent: Boolean) {
        val value: R? = when {
            isEventEmittedByParent -> pendingValue
            // With hasPending set, an empty pending slot falls back to latestValue, so the last
            // accepted result is delivered again; a parent-emitted event never takes that
            // fallback.
            hasPending -> pendingValue ?: latestValue
            else -> pendingValue
        }
        // Cleared before delivery, so each pending value goes out at most once.
        pendingValue = null
        if (value != null) {
            if (!emitter.isReused) {
                val function: () -> Unit = { onNext.invoke(value) }
                if (MainThread.isMainThread()) {
                    function.invoke()
                } else {
                    MainThread.handler().post(function)
                }
            } else {
                scheduler.schedule(Runnable { onNext.invoke(value) })
            }
        }
    }

    @Throws(Exception::class)
    fun process(state: S) {
        val result = transformFn(state)
        // No previous value, as on the first call, counts as different.
        val hasSameValue = lastValue?.let { emitter.comparer.test(result, it) } ?: false
        lastValue = result
        if (hasSameValue) {
            return
        }
        // With skipCount at 1, the first changed result is swallowed and skipCount drops to 0, so
        // later changes pass through.
        if (emitter.isForceUpdate && skipCount == 1) {
            skipCount--
            return
        }
        latestValue = result
        pendingValue = result
    }
}
