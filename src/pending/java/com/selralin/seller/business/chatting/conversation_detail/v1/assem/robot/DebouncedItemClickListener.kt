/*
 * Handles taps on a More item, letting the debounce interval drop repeated clicks. A click that
 * passes goes to the cell's view model with the item's key.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

/**
 * More Item 点击事件，防抖处理.
 */
class DebouncedItemClickListener(
    interval: Long,
    private val cell: NavBarAssem.MoreCell,
    private val item: NavBarAssem.MoreItem
) : DebounceClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        // A click with a null view is ignored, and no view model call is made.
        if (v != null) {
            NavBarAssem.MoreCell.viewModelOf(cell)
                .onMoreItemClick(item.itemKey())
        }
    }
}
