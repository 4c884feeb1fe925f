/*
 * Debounced click handler for a note cell that passes the clicked note item to the cell's customer
 * detail view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class NoteClickListener(
    interval: Long,
    private val cell: CustomerDetailInsightFragment.NoteCell,
    private val noteItem: CustomerDetailInsightFragment.NoteItem
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A null view skips the update, so the note item is only set for clicks that carry a view.
        if (view != null) {
            cell.customerDetailViewModel.setNoteItem(noteItem.item)
        }
    }
}
