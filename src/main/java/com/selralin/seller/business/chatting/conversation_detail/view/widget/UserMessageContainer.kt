package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The root of a user message cell: the message bubble and what hangs under it (translation,
 * extras), stacked top to bottom in the order the layout or the cell adds them.
 */
class UserMessageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}
