/*
 * One-shot scroll listener that waits for the RecyclerView to reach the idle state, then detaches
 * itself and runs the callback.
 */
package com.selralin.seller.business.feedback.list

import androidx.recyclerview.widget.RecyclerView

class FAQListActivitySmoothScrollToPosClosure internal constructor(
    private val view: RecyclerView,
    private val onIdle: () -> Boolean,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == 0) {
            // Removing the listener first means later idle events never call onIdle again; the
            // callback's Boolean result is ignored.
            view.removeOnScrollListener(this)
            onIdle()
        }
    }
}
