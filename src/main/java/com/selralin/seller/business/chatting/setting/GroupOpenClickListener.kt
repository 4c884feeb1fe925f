/*
 * On click, opens the saved reply list screen for one group. It passes along the adapter's
 * context, the adapter's current item count and the group name length limit, which is read from
 * the view model's current state at click time.
 */
package com.selralin.seller.business.chatting.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import im.cs.data.QuickReplyGroup

class GroupOpenClickListener(
    timeInterval: Long,
    private val disabled: Boolean,
    private val adapter: ChatSavedReplyActivity.GroupAdapter,
    private val group: QuickReplyGroup,
) : DebouncedClickListener(timeInterval) {
    override fun onDebouncedClick(v: View?) {
        // A disabled row or a null view does nothing.
        if (v != null && !disabled) {
            val context = adapter.context
            val group = group
            ChatSavedReplyListActivity.launch(
                context,
                group,
                adapter.itemCount,
                adapter.viewModel.currentState.groupNameMaxLength
            )
        }
    }
}
