/*
 * After debouncing, hands the selected item from the fragment's view model to onItemSelected, and
 * does nothing when the view is null or no item is selected.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ConfirmClickListener(
    delay: Long,
    private val fragment: MuxSingleSelectFragment
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        view?.let {
            fragment.viewModel.currentState.selectedItem?.let(fragment.onItemSelected)
        }
    }
}
