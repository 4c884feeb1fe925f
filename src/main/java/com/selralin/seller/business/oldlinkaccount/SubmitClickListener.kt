/*
 * Debounced submit handler that runs ResultHandler against the view model's current state, using
 * the fragment's invite request.
 */
package com.selralin.seller.business.oldlinkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

class SubmitClickListener(interval: Long, private val fragment: OldLinkedNewAccountFragment) :
    DebounceClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        // With no invite request set, the click does nothing.
        val request = fragment.inviteRequest ?: return
        fragment.withState(fragment.viewModel, ResultHandler(fragment, request))
    }
}
