package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState as h_2

// Hands the receiver back unchanged.
object IdentityReceiver : (h_2) -> h_2 {
    /**
     * Returns the same instance it receives, with nothing copied or wrapped.
     */
    override fun invoke(p1: h_2): h_2 = p1
}
