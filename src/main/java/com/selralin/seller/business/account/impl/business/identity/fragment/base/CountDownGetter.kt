package com.selralin.seller.business.account.impl.business.identity.fragment.base

import account.verify2.SendCodeState as VerifyCodeState

// Reads the countDown property of the state.
internal object CountDownGetter : (VerifyCodeState) -> Any? {
    /**
     * Lets a subscriber watch only countDown changes.
     */
    override fun invoke(state: VerifyCodeState): Any? {
        return state.countDown
    }
}
