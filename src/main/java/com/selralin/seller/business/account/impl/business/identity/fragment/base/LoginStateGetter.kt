package com.selralin.seller.business.account.impl.business.identity.fragment.base

import account.verify2.SendCodeState as VerifyCodeState

// Reads the loginState property of the state.
internal object LoginStateGetter : (VerifyCodeState) -> Any? {
    /**
     * Lets a subscriber watch only loginState changes.
     */
    override fun invoke(state: VerifyCodeState): Any? {
        return state.loginState
    }
}
