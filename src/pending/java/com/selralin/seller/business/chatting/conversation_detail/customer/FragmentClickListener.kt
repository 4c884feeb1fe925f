/*
 * Debounced click listener that passes each click with a non-null view to
 * CustomerDetailFragment.handleClick with its bound fragment; the view itself is not used.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class FragmentClickListener(delay: Long, val fragment: CustomerDetailFragment) :
    DebouncedClickListener(delay) {

    override fun onDebouncedClick(v: View?) {
        v ?: return
        CustomerDetailFragment.handleClick(fragment)
    }
}
