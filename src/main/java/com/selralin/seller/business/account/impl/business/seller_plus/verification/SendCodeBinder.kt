/*
 * Binds an already inflated view to AccountTokoSendCodeFragmentBinding through its bind method, so
 * it can serve as a View-to-binding function.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import android.view.View
import com.selralin.seller.business.account.impl.databinding.AccountTokoSendCodeFragmentBinding

internal object SendCodeBinder : (View) -> AccountTokoSendCodeFragmentBinding {
    override fun invoke(p1: View): AccountTokoSendCodeFragmentBinding {
        return AccountTokoSendCodeFragmentBinding.bind(p1)
    }
}
