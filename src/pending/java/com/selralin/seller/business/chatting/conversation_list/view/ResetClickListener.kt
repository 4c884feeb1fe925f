/*
 * A debounced click handler that acts only when given a non-null view. It calls dismissAll on the
 * title view first, then openAboutInboxSheet.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ResetClickListener(
    interval: Long,
    private val titleView: ConversationListTitleView
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            titleView.dismissAll()
            titleView.openAboutInboxSheet()
        }
    }
}
