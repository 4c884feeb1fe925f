/*
 * Fades the tool bar in as the more list scrolls down. The bar starts fully transparent, and its
 * height is read after layout and used as the fade distance. Each scroll event adds dy to a
 * running offset, and the alpha is the offset divided by that height while the offset is inside
 * the range. When scrolling stops, the bar is set fully clear at offset 0, set to the ratio inside
 * the range, and fully opaque otherwise.
 */
package com.selralin.seller.business.more.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.ies.powerlist.PowerList
import moreresources.MoreResIds

class MoreToolBarAssem : UIContentAssem() {
    private var scrollOffset = 0
    /**
     * This stays 0 until the posted callback runs, so 1 until 0 is empty and scroll events leave
     * the alpha unchanged until then.
     */
    private var headerHeight = 0

    override fun onViewCreated(view: View) {
        val toolBarLayout = view.findViewById<View>(MoreResIds.tool_bar_layout)!!.also {
            it.alpha = 0f
            HandlerHook.viewPost(it) {
                headerHeight = it.height
            }
        }
        view.findViewById<PowerList>(MoreResIds.more_content)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollOffset += dy
                    // With headerHeight 200 and a running offset of 50, the alpha becomes 0.25.
                    if (scrollOffset in 1 until headerHeight) {
                        toolBarLayout.alpha = scrollOffset * 1.0f / headerHeight
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // A fast fling can jump past the range, so onScrolled never sets 1; this idle
                    // check settles the final alpha.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        when (scrollOffset) {
                            0 -> toolBarLayout.alpha = 0f
                            in 1 until headerHeight -> {
                                toolBarLayout.alpha = scrollOffset * 1.0f / headerHeight
                            }

                            else -> toolBarLayout.alpha = 1f
                        }
                    }
                }
            })
    }

}
