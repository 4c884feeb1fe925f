/*
 * Throttles clicks: action runs only when 300 ms have passed since the last accepted click.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import android.view.View

class ThrottledClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    companion object {
        private const val DEFAULT_DELAY_INTERVAL = 300L
        /**
         * Held in the companion, so every instance shares this timestamp.
         */
        private var lastClickTime = 0L
    }

    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastClickTime >= DEFAULT_DELAY_INTERVAL) {
            lastClickTime = System.currentTimeMillis()
            action(v)
        }
    }
}
