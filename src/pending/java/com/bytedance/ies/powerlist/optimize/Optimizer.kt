/*
 * Applies each PageState received in the block given to observable.r to a RecyclerView. For every
 * state it replaces the fps monitor. When view caching is enabled, it also swaps in a new view
 * cache ability that works on the shared preload map. init adds a lifecycle observer on the main
 * thread that disposes the subscription on destroy. release only clears the current view cache.
 */
package com.bytedance.ies.powerlist.optimize

import io.reactivex.subjects.BehaviorSubject

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.ies.powerlist.optimize.preload.ViewCacheAbility

import state.PageState

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import io.reactivex.disposables.Disposable

import list.trace.ListPerformanceTracer

class Optimizer(
    val recyclerView: RecyclerView,
    private val observable: BehaviorSubject<PageState>,
    private val lifecycleOwner: LifecycleOwner,
    private val preloadCache: ConcurrentHashMap<Int, CopyOnWriteArrayList<RecyclerView.ViewHolder>> = ConcurrentHashMap()
) {

    private var subscription: Disposable? = null
    private var viewCacheAbility: ViewCacheAbility? = null
    private var fpsMonitor: FpsMonitor? = null

    private fun isOnMainThread() = Looper.getMainLooper().thread == Thread.currentThread()

    private val mainHandler: Handler by lazy {
        BPEATransmitHandler(Looper.getMainLooper())
    }

    fun init(tracker: ListPerformanceTracer.ListTracerHelper) {

        // Lifecycle observers are added on the main thread, so when init is called from another
        // thread the registration is posted to the main looper instead.
        val registerOwner = {
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when(event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            subscription?.dispose()
                        }
                        else -> {
                        }
                    }
                }
            })
        }
        if (isOnMainThread()) {
            registerOwner()
        } else {
            mainHandler.post(registerOwner)
        }

        recyclerView.context

        subscription = observable.r {
            val fpsMonitor = FpsMonitor(it, recyclerView, tracker)
            // The old monitor is detached first, so only one scroll listener from this optimizer
            // stays on the list.
            this.fpsMonitor?.detach()
            this.fpsMonitor = fpsMonitor
            fpsMonitor.attach()

            val abilityVal = it.optimizeAbility()
            val listVal = recyclerView
            val cacheVal = preloadCache
            // When caching is disabled or there is no optimize ability, any earlier view cache
            // ability stays in place.
            if (abilityVal?.isViewCacheEnabled() == true) {
                val cache = ViewCacheAbility(
                    abilityVal,
                    listVal,
                    cacheVal
                )
                // The previous ability is destroyed before it is replaced; clearCache then runs
                // before preload on the new one.
                viewCacheAbility?.destroy()
                viewCacheAbility = cache
                viewCacheAbility?.clearCache()
                viewCacheAbility?.preload()
            }
        }
    }

    /**
     * Leaves the subscription and the fps monitor in place; the subscription is disposed only by
     * the ON_DESTROY observer.
     */
    fun release() {
        viewCacheAbility?.clearCache()
    }
}
