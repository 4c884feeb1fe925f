/*
 * On the next layout pass it toggles a sub-topic for the given page and finds that page's list
 * inside the ViewPager2. After a delay it smooth-scrolls that list to the target position through
 * ScrollRunnable.
 */
package com.selralin.seller.business.feedback.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.selralin.seller.business.feedback.list.cell.QuestionItem as FAQItemCell

class ScrollOnLayoutListener(
    private val activity: FAQListActivity,
    private val position: Int,
    private val cell: FAQItemCell,
    private val scrollPosition: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Detached on its first call, so the toggle and the scroll happen once per registration.
        view.removeOnLayoutChangeListener(this)
        activity.viewModel.toggleSubTopic(position, cell)
        // ViewPager2 does not expose its inner RecyclerView, so read it reflectively.
        val pagerRecyclerView = runCatching {
            // If the field is missing or is not a RecyclerView, runCatching turns the failure into
            // null and no scroll is posted.
            val declaredField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            declaredField.isAccessible = true
            declaredField.get(activity.binding.viewPager) as RecyclerView
        }.getOrNull()
        val itemView = pagerRecyclerView?.findViewHolderForAdapterPosition(position)?.itemView
        // The page's item view is scrolled only when it is itself a RecyclerView.
        val recyclerView = itemView as? RecyclerView
        val addDuration = recyclerView?.itemAnimator?.addDuration ?: 250L
        // Waits for the add animation plus 500 ms; with no item animator, the fallback gives 250 +
        // 500 = 750 ms.
        val delay = addDuration + 500
        if (recyclerView != null) {
            HandlerHook.viewPostDelay(recyclerView, ScrollRunnable(activity, recyclerView, scrollPosition), delay)
        }
    }
}
