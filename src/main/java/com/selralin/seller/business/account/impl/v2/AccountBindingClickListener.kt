/*
 * Opens the account binding route from the welcome fragment, once a click gets past the debounce
 * interval that the base listener enforces.
 */
package com.selralin.seller.business.account.impl.v2

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import router.RouteNavigator

class AccountBindingClickListener(
    interval: Long,
    private val fragment: RegisterWelcomeFragmentV2,
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A click with a null view is ignored, and nothing opens.
        if (view != null) {
            RouteNavigator.open(fragment, "ttseller://toko_account_binding")
        }
    }
}
