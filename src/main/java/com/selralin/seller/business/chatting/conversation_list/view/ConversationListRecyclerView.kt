/*
 * A PowerList that can stop finger drags. While canMove is false, each ACTION_MOVE returns false
 * before it reaches the list, so drags do not scroll it. Down, up and cancel events still pass
 * through.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.bytedance.ies.powerlist.PowerList

class ConversationListRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PowerList(context, attrs, defStyleAttr) {
    var canMove: Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Move events are swallowed while moving is disabled.
        if (ev.action == MotionEvent.ACTION_MOVE && !canMove) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }
}
