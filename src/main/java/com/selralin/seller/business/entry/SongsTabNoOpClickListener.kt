/*
 * Debounced click listener whose handler has an empty body, so a debounced click has no effect.
 */
package com.selralin.seller.business.entry

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

public class SongsTabNoOpClickListener(delayInterval: Long) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
    }
}
