/*
 * Wraps an already inflated send-code fragment view in its generated binding; ViewBinding's bind
 * throws if a required child view is missing.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import android.view.View
import com.selralin.seller.business.account.impl.databinding.AccountSendCodeFragmentBinding

/** Binds an inflated view to [AccountSendCodeFragmentBinding]. */
internal object ViewBindingFactory : (View) -> AccountSendCodeFragmentBinding {
    override fun invoke(p0: View): AccountSendCodeFragmentBinding {
        return AccountSendCodeFragmentBinding.bind(p0)
    }
}
