/*
 * Handles a click on a nav bar more-cell by passing the item's value to the cell's view model
 * through updateNvaItem.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class MoreCellClickListener(
    delay: Long,
    private val cell: NavBarAssem.MoreCell,
    private val item: NavBarAssem.NavItem,
) : DebouncedClickListener(delay) {

    override fun onDebouncedClick(v: View?) {
        // A null view ends the handler without updating anything.
        v ?: return
        cell.navBarViewModel().updateNvaItem(item.value())
    }
}
