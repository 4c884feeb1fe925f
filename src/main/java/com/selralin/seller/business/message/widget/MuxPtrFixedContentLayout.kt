/*
 * Reports a scrollable vertical direction whenever at least one direct child can scroll that way,
 * so a parent pull-to-refresh gesture waits until the content reaches its edge.
 */
package com.selralin.seller.business.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children

class MuxPtrFixedContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun canScrollVertically(direction: Int): Boolean {
        return children.any { child -> child.canScrollVertically(direction) }
    }

}
