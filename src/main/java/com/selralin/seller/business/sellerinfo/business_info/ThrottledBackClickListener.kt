/*
 * Click handler built on DebouncedClickListener with the given delay; a click with a non-null view
 * calls openVerifyLink on the fragment.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ThrottledBackClickListener(
    delay: Long,
    private val fragment: BusinessInfoFragment,
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) {
            return
        }
        fragment.openVerifyLink()
    }
}
