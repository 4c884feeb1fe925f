/*
 * Fades in a divider under the toolbar as the list scrolls past the header. It sums vertical
 * scroll deltas into scrollOffset and maps offsets between 1 and the header height linearly to
 * alpha. When scrolling settles, alpha snaps to 0, to the proportional value or to 1. headerHeight
 * is read after a post, so until then it is 0 and only the idle rules change alpha.
 */
package com.selralin.seller.business.home.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.ies.powerlist.PowerList
import app.resources.ViewIds
import homeres.ConfigHolder

class ToolBarLineAssem : UIContentAssem() {

    /** Measured height of the header view, used to scale the line's alpha. */
    private var headerHeight = 0

    /** Distance the list has scrolled, summed up from the scroll deltas. */
    private var scrollOffset = 0

    override fun onContainerViewReady(view: View) {
        // The !! throws if the header view is missing from the layout, and the same holds for the
        // line and list lookups below.
        val headerView = view.findViewById<View>(ViewIds.header)!!
        HandlerHook.viewPost(headerView) {
            headerHeight = headerView.height
        }

        val toolbarLine = view.findViewById<View>(ViewIds.toolbar_line)!!
        // Hidden until scrolling starts.
        toolbarLine.alpha = 0f
        view.findViewById<PowerList>(ConfigHolder.list)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                val totalHeight = headerHeight
                val currentOffset = scrollOffset

                // With a 200px header, an offset of 50 gives alpha 0.25. Outside the range, alpha
                // is left as it was while scrolling.
                if(currentOffset in 1 until totalHeight) {
                    toolbarLine.alpha = currentOffset * 1f / headerHeight
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The alpha settles once scrolling stops, because onScrolled leaves it
                    // untouched outside the range.
                    val currentOffset = scrollOffset

                    if (currentOffset == 0) {
                        toolbarLine.alpha = 0f
                    } else if (currentOffset in 1 until headerHeight) {
                        toolbarLine.alpha = scrollOffset * 1f / headerHeight
                    }else {
                        // Offsets at or past the header height show the line fully.
                        toolbarLine.alpha = 1f
                        // Back at the top while the summed offset still exceeds the header: reset and hide the line
                        if ((recyclerView.computeVerticalScrollOffset() == 0 && scrollOffset > headerHeight)) {
                            scrollOffset = 0
                            toolbarLine.alpha = 0f
                        }
                    }
                }
            }

        })
    }
}
