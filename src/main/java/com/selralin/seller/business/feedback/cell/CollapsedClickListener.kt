/*
 * Passes a debounced tap (interval 300) to the cell's onCollapsedClick with the item fixed at
 * construction, and ignores callbacks whose view is null.
 */
package com.selralin.seller.business.feedback.cell

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import faq2.FaqItem

class CollapsedClickListener<T : FaqItem>(
    private val cell: AbsQuestionCell<T>,
    private val item: T
) : DebouncedClickListener(300L) {
    override fun onDebouncedClick(view: View?) {
        if(view != null) {
            cell.onCollapsedClick(item)
        }
    }
}
