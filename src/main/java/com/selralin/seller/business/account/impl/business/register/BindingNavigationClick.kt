/*
 * Debounced click listener that opens the account binding route from the given welcome fragment; a
 * click that arrives with a null view is ignored.
 */
package com.selralin.seller.business.account.impl.business.register

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import router.RouteNavigator

class BindingNavigationClick(
    interval: Long,
    private val fragment: RegisterWelcomeFragment
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            RouteNavigator.open(fragment, "ttseller://toko_account_binding")
        }
    }
}
