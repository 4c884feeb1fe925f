/*
 * Extends PowerList so that an optional onDispatchTouchEvent callback can observe every touch
 * event that reaches this list.
 */
package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.bytedance.ies.powerlist.PowerList

internal class MessageRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PowerList(context, attrs, defStyleAttr) {

    var onDispatchTouchEvent: ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The callback runs first and returns nothing, so super alone decides whether the event is
        // handled.
        onDispatchTouchEvent?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
