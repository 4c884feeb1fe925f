/*
 * Debounces clicks on a more-menu row using the delay given to DebouncedClickListener, and
 * forwards each accepted click to the cell's handleAction with the item's type, group and page
 * source.
 */
package com.selralin.seller.business.chatting.setting.reply

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import app.chatting.savedreply.QuickReplyItem

class ThrottledClickListener(
    delay: Long,
    private val cell: SavedReplyGroupItemMoreCell,
    private val item: QuickReplyItem
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        // A null view produces no dispatch.
        v?.let {
            cell.handleAction(
                action = item.type,
                group = item.group,
                pageFrom = item.pageFrom
            )
        }
    }
}
