/*
 * Debounced click handler that asks the PrineNixAssem to select from its view model's state. It
 * then shows the holiday dialog through StateDataApplier, and ignores clicks that arrive with a
 * null view.
 */
package com.selralin.seller.business.setting.prinenix.assem

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SelectStateClickListener(
    delayMs: Long,
    private val assem: PrineNixAssem
) : DebouncedClickListener(delayMs) {
    override fun onDebouncedClick(view: View?) {
        view ?: return
        assem.selectState(assem.viewModel, StateDataApplier(assem))
    }
}
