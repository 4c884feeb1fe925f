/*
 * Selector function returning a TwoSVState's sendCodeState, typed here through the SendCodeState
 * alias of VerifyContext, possibly null.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.verify.TwoSVState
import account.verify.VerifyContext as SendCodeState

internal object SendCodeStateProperty : Function1<TwoSVState, SendCodeState?> {
    public override fun `invoke`(p1: TwoSVState): SendCodeState? = p1.sendCodeState
}
