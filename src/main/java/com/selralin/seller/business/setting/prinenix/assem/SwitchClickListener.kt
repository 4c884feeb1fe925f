/*
 * Debounced click handler that toggles the warehouse setting through the assem's view model.
 * Clicks with a null view are ignored.
 */
package com.selralin.seller.business.setting.prinenix.assem

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SwitchClickListener(
    delayMs: Long,
    private val assem: PrineNixAssem
) : DebouncedClickListener(delayMs) {
    override fun onDebouncedClick(view: View?) {
        view ?: return
        assem.viewModel.switchWarehousePrineNix()
    }
}
