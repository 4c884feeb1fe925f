/*
 * Ties a ValueEmitter to a LifecycleOwner and an optional VisibilityMonitor, pushing pending
 * values to its emitters only while the owner is at least STARTED and the monitor reports
 * foreground. observeLifecycle must run first: it stores the disposable once and registers this as
 * a lifecycle observer on the main thread. Each lifecycle event then attempts a dispatch, and
 * ON_DESTROY afterwards unregisters, disposes and drops the owner. A shared atomic flag keeps
 * emission from running twice until a failed dispatch attempt clears it.
 */
package com.bytedance.assem.arch.viewModel.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.bindings.DataStore
import app.bindings.ValueEmitter
import assem.viewmodel.AssemEnvironment
import disposables.Disposable
import errors.ErrorReporter
import exceptions.AlreadySetException
import com.bytedance.assem.arch.core.AssemEnvironment as CoreEnvironment
import com.bytedance.assem.arch.core.LifecycleTasks
import ui.util.VisibilityMonitor
import java.util.concurrent.atomic.AtomicBoolean

internal class LifecycleAwareObserverNew<T>(
    owner: LifecycleOwner,
    private var gate: VisibilityMonitor?,
) : ValueEmitter<T>(), LifecycleEventObserver {

    /**
     * emit flips this to true and proceeds; later calls return early until resetDispatching clears
     * it, which in this class happens only when a dispatch finds the owner below STARTED or in
     * background.
     */
    private var dispatching: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    private var deferredEvent: Boolean = false

    /**
     * When the monitor reports foreground, emission is attempted with the not-parent-driven flag.
     */
    private var gateListener: (Boolean) -> Unit =
        fun(isForeground: Boolean) {
            if (isForeground) {
                emit(false)
            }
        }

    private var owner: LifecycleOwner? = owner

    /**
     * Only the first disposable wins; registration is moved to the main thread when needed because
     * Lifecycle observers must be added there.
     */
    override fun observeLifecycle(disposable: Disposable) {
        if (trySetDisposable(disposable)) {
            if (CoreEnvironment.isMainThread()) {
                requireOwner().lifecycle.addObserver(this)
            } else {
                LifecycleTasks.getMainHandler().post {
                    requireOwner().lifecycle.addObserver(this)
                }
            }
        }
    }

    /**
     * Disposes the emitter itself, then every delivery, then detaches the gate listener so it
     * cannot emit afterwards.
     */
    override fun dispose() {
        super.dispose()
        iterateDelivery(DisposeDelivery)
        gate?.removeListener(gateListener)
    }

    override fun getDispatching(): AtomicBoolean {
        return dispatching
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AssemEnvironment.Instance.notifyDispatch()
        // Dispatch happens before teardown, so ON_DESTROY still gets one dispatch attempt.
        dispatchForOwner(source)
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeObserverAndDispose()
        }
    }

    private fun dispatchForOwner(realOwner: LifecycleOwner) {
        dispatchIfStarted(true, realOwner)
    }

    private fun dispatchIfStarted(
        isEventEmittedByParent: Boolean,
        realOwner: LifecycleOwner,
    ) {

        val currentState = realOwner.lifecycle.currentState
        // A missing monitor counts as foreground, so only the lifecycle state decides.
        val isForeground = gate?.isForeground() ?: true
        if (isForeground && currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // A deferred event forces the emission to be marked as not parent-driven, and the flag
            // is cleared after use.
            emit(isEventEmittedByParent = if (deferredEvent) false else isEventEmittedByParent)
            deferredEvent = false
        } else {
            resetDispatching()
        }
    }

    private fun emit(isEventEmittedByParent: Boolean) {
        // getAndSet returns the previous value, so only the caller that changes false to true
        // continues.
        if (getDispatching().getAndSet(true)) {
            return
        }
        if (!isDisposed) {
            getEmitters().forEach {
                it.emitPending(isEventEmittedByParent = isEventEmittedByParent)
            }
        }
    }

    private fun resetDispatching() {
        getDispatching().set(false)
    }

    /**
     * Removal runs on the main thread; owner is nulled last, so any later requireOwner call
     * throws.
     */
    private fun removeObserverAndDispose() {
        if (CoreEnvironment.isMainThread()) {
            requireOwner().lifecycle.removeObserver(this)
            if (!isDisposed) {
                dispose()
            }
            owner = null
        } else {
            LifecycleTasks.getMainHandler().post {
                requireOwner().lifecycle.removeObserver(this)
                if (!isDisposed) {
                    dispose()
                }
                owner = null
            }
        }
    }

    private fun requireOwner(): LifecycleOwner {
        val e = owner
        if (e != null) {
            return e
        }
        throw IllegalArgumentException("cannot access owner after destroy")
    }

    private fun trySetDisposable(disposable: Disposable): Boolean {
        // A second disposable is disposed immediately; it is reported unless the stored value is
        // DataStore.disposed(), so an already disposed emitter is not reported.
        if (!compareAndSet(null, disposable)) {
            disposable.dispose()
            if (this.get() !== DataStore.disposed()) {
                ErrorReporter.report(AlreadySetException("Disposable already set!"))
            }
            return false
        }
        return true
    }
}
