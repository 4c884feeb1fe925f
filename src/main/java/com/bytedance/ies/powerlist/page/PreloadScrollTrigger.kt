/*
 * Scroll listener that reports the last visible position when the list can no longer scroll toward
 * its end. It reports the first visible position when the list can no longer scroll toward its
 * start. This works in whichever orientation the layout manager scrolls. Only Grid, Linear and
 * StaggeredGrid layout managers are read. Any other layout manager, or a negative position,
 * produces no callback.
 */
package com.bytedance.ies.powerlist.page

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 需要监听滑动, 回调在 view 没有滑动(不论状态)就不会触发
 */
internal class PreloadScrollTrigger(
    private val powerList: RecyclerView,
    onGetLastItemPosition: (lastVisibleItemPosition: Int) -> Unit,
    onGetFirstItemPosition: (firstVisibleItemPosition: Int) -> Unit
) : RecyclerView.OnScrollListener() {
    private val lastItemCallback = onGetLastItemPosition
    private val firstItemCallback = onGetFirstItemPosition
    /**
     * Reads get(0) before looping, so the array must not be empty. For example, span positions [7,
     * 9, 3] give 9.
     */
    private fun IntArray.findMaxPosition(): Int {
        var max = get(0)
        forEach {
            if (it > max) {
                max = it
            }
        }
        return max
    }

    /**
     * A span with a negative position wins here. For example, [4, -1] gives -1, which is then
     * filtered out, so no first-item callback fires.
     */
    private fun IntArray.findMinPosition(): Int {
        var min = get(0)
        forEach {
            if (it < min) {
                min = it
            }
        }
        return min
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val lm = powerList.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so both branches call the same method.
        val lastItem = when (lm) {
            is GridLayoutManager -> {
                lm.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lm.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                IntArray(lm.spanCount).apply {
                    lm.findLastVisibleItemPositions(this)
                }.findMaxPosition()
            }
            else -> {
                null
            }
        }?.let {
            // Negative positions, such as when nothing is visible, become null, which suppresses
            // the callback.
            if (it >= 0) it else null
        }
        // canScroll…(1) being false means the end has been reached. lastItem is non-null only when
        // lm matched a known type, so lm is non-null here. The callback fires on every scroll
        // event that happens while the list sits at the end.
        if (lastItem != null && ((lm!!.canScrollVertically() && !powerList.canScrollVertically(1))
                    || (lm.canScrollHorizontally() && !powerList.canScrollHorizontally(1)))
        ) {
            lastItemCallback(lastItem)
        }
        lm?.let {
            val firstItem = when (it) {
                is GridLayoutManager -> {
                    it.findFirstVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    it.findFirstVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    IntArray(it.spanCount).apply {
                        it.findFirstVisibleItemPositions(this)
                    }.findMinPosition()
                }
                else -> {
                    null
                }
            }?.let {
                    p ->
                if (p >= 0) p else null
            }
            // Direction -1 checks the start edge (top or left), mirroring the end check above.
            if (firstItem != null && ((lm.canScrollVertically() && !powerList.canScrollVertically(-1))
                        || (lm.canScrollHorizontally() && !powerList.canScrollHorizontally(-1)))
            ) {
                firstItemCallback(firstItem)
            }
        }
    }
}
