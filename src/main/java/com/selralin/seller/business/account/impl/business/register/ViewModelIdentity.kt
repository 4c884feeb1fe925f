package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.arch.viewModel.ViewState as h_2

/**
 * Returns its argument unchanged.
 */
object ViewModelIdentity : (h_2) -> h_2 {

    override fun invoke(identity: h_2): h_2 {
        // Returns the very same instance, with no copy or wrapping.
        return identity
    }
}
