/*
 * Forwards debounced clicks on a title item to the cell's view model, with the interval handed to
 * DebouncedClickListener.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class TitleCellClickListener(
    interval: Long,
    private val item: NavBarAssem.TitleItem,
    private val cell: NavBarAssem.TitleCell
) : com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // Null views and disabled items are ignored.
        if (view != null && this.item.info.isEnabled()) {
            NavBarAssem.TitleCell.viewModelOf(this.cell).updateTitleNva(this.item.info)
        }
    }
}
