/*
 * Opens the ShopNameValidator dialog with the clicked view's context, for clicks that
 * ThrottleClickListener passes at the given interval; a null view does nothing.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.ThrottleClickListener
import com.selralin.seller.business.linkaccount.richtext.ShopNameValidator

class ThrottledContextClickListener(interval: Long) : ThrottleClickListener(interval) {
    override fun onThrottledClick(view: View?) {
        view?.let { ShopNameValidator.showDialog(it.context) }
    }
}
