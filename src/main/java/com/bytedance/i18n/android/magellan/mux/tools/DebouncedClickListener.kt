/*
 * Debounces clicks: the first click runs onDebouncedClick and sets clickable to false.
 * resetRunnable sets it back to true, and it is scheduled on the clicked view after delayInterval.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import android.view.View
import com.bytedance.bpea.transmit.hook.HandlerHook

abstract class DebouncedClickListener(private val delayInterval: Long = DEFAULT_DELAY_INTERVAL) : View.OnClickListener {
    companion object {
        const val DEFAULT_DELAY_INTERVAL = 300L
    }
    private var clickable = true
    private val resetRunnable = Runnable {
        clickable = true
    }
    override fun onClick(v: View) {
        if (clickable) {
            // Cleared before onDebouncedClick runs, so repeat clicks in the window are dropped.
            clickable = false
            // 不要主动在MagellanView上remove此runnable
            HandlerHook.viewPostDelay(v, resetRunnable, delayInterval)
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View?)
}
