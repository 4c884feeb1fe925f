/*
 * Debounced click listener that ignores every debounced click and only passes its delay interval
 * to the base class.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class EmptyClickListener(delayInterval: Long) : DebouncedClickListener(delayInterval) {
	override fun onDebouncedClick(p0: View?) {
	}

}
