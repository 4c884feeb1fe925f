/*
 * Forwards throttled clicks, spaced by the given interval, to the more-cell's onMoreClick handler
 * together with the binding's current item.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.ThrottleClickListener

class DebouncedClickListener(
    private val interval: Long,
    private val moreCell: NavBarAssemV2.MoreCell,
    private val binding: NavBarAssemV2.NavBarBinding
) : ThrottleClickListener(interval) {
    override fun onThrottledClick(v: View?) {
        // Skipped for a null view.
        v?.also {
            moreCell.more.onMoreClick(binding.item)
        }
    }
}
