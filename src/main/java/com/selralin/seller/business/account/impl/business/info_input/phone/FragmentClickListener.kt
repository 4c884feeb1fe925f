/*
 * Debounced click listener that asks the code fragment to request a new code; clicks reported with
 * a null view are ignored.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

/** Requests a new verification code when clicked. */
class FragmentClickListener(
    delay: Long,
    private val fragment: EditPhoneCodeFragment
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            fragment.requestCode()
        }
    }
}
