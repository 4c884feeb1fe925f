/*
 * Debounced click handler that, for a non-null clicked view, hands the row's note to the cell's
 * view model through setNoteItem.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

internal class NoteClickListener(
    delay: Long,
    private val cell: CustomerDetailFragment.NoteCell,
    private val row: CustomerDetailFragment.NoteRow
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(widget: View?) {
        // A null widget skips the update, so nothing reaches the view model.
        widget?.let {
            with(cell) {
                viewModel.setNoteItem(row.note)
            }
        }
    }
}
