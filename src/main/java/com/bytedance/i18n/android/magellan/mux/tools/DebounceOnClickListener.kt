package com.bytedance.i18n.android.magellan.mux.tools

import android.os.SystemClock
import android.view.View

/**
 * Passes on a click only when at least [interval] ms have gone by since the last click it passed
 * on; clicks in between are dropped. Subclasses override onDebounceClick or onDebouncedClick.
 */
abstract class DebounceOnClickListener @JvmOverloads constructor(
    private val interval: Long = DEFAULT_INTERVAL
) : View.OnClickListener {

    private var lastClickTime = 0L
    private var clicked = false

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (clicked && now - lastClickTime < interval) return
        clicked = true
        lastClickTime = now
        onDebounceClick(v)
    }

    open fun onDebounceClick(view: View?) {
        onDebouncedClick(view)
    }

    open fun onDebouncedClick(view: View?) {}

    companion object {
        const val DEFAULT_INTERVAL = 300L
    }
}
