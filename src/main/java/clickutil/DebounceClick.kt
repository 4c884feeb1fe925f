package clickutil

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

/** Runs [action] on a tap of this view; taps within [interval] ms of the last one are dropped. */
fun View.setOnDebounceClickListener(interval: Long, action: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let(action)
        }
    })
}
