/*
 * A debounced click handler for the title view that acts only when given a non-null view. It calls
 * dismissAll and refreshFilter on the title view, in that order. It then calls onSelectionReset on
 * the title view's selectItemListener, and skips that step when the listener is null.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ConfirmClickListener(
    interval: Long,
    private val titleView: ConversationListTitleView
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            titleView.dismissAll()
            titleView.refreshFilter()
            val listener: ConversationListTitleView.SelectItemListener? = titleView.selectItemListener
            if (listener != null) {
                listener.onSelectionReset()
            }
        }
    }
}
