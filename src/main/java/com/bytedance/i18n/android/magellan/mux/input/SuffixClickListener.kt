/*
 * Forwards clicks that the debounced base lets through, with a non-null view, to the wrapped
 * suffix listener.
 */
package com.bytedance.i18n.android.magellan.mux.input

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SuffixClickListener(
    limit: Long,
    private val listener: View.OnClickListener
) : DebouncedClickListener(limit) {

    override fun onDebouncedClick(v: View?) {
        v?.let { listener.onClick(it) }
    }
}
