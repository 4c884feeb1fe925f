/*
 * Runnable that asks the activity to smooth-scroll the given RecyclerView to the stored position
 * when it runs, so the scroll can be posted with a delay.
 */
package com.selralin.seller.business.feedback.list

import androidx.recyclerview.widget.RecyclerView

internal class ScrollRunnable(
    private val activity: FAQListActivity,
    private val recyclerView: RecyclerView,
    private val position: Int,
) : Runnable {
    override fun run() {
        activity.smoothScrollToPos(recyclerView, position)
    }
}
