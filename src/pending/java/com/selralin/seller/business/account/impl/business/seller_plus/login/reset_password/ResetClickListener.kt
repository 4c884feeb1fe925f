/*
 * Click listener that starts a password reset on the given fragment, passing the interval on to
 * DebouncedClickListener.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ResetClickListener(interval: Long, private val fragment: TokoResetPasswordFragment) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // Clicks delivered with a null view are ignored and start no reset.
        if (view != null) {
            TokoResetPasswordFragment.resetPassword(fragment)
        }
    }
}
