/*
 * Debounced click handler that flips the fragment between password login and code login by calling
 * switchLoginType with the opposite mode.
 */
package com.selralin.seller.business.account.impl.v2

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class LoginModeToggleListener(intervalMs: Long, private val fragment: LoginFragmentV2) : DebouncedClickListener(intervalMs) {
    override fun onDebouncedClick(view: View?) {
        // Null views are ignored; since the when covers both login types, every other click
        // switches the mode.
        if (view != null) {
            when (fragment.loginType) {
                LoginFragmentV2.LoginType.LOGIN_WITH_PASSWORD -> fragment.switchLoginType(LoginFragmentV2.LoginType.LOGIN_WITH_CODE)
                LoginFragmentV2.LoginType.LOGIN_WITH_CODE -> fragment.switchLoginType(LoginFragmentV2.LoginType.LOGIN_WITH_PASSWORD)
            }
        }
    }
}
