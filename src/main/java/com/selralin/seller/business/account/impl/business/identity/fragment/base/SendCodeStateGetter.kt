package com.selralin.seller.business.account.impl.business.identity.fragment.base

import account.verify2.SendCodeState as VerifyCodeState

// Reads the sendCodeState property of the state.
internal object SendCodeStateGetter : (VerifyCodeState) -> Any? {
    /**
     * Lets a subscriber watch only sendCodeState changes, not the whole state.
     */
    override fun invoke(state: VerifyCodeState): Any? {
        return state.sendCodeState
    }
}
