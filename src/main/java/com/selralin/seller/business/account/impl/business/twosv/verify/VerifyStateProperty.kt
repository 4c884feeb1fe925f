/*
 * Selector function returning a TwoSVState's verifyState, which may be null, as a reusable
 * singleton.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.verify.TwoSVState
import account.verify.VerifyState

internal object VerifyStateProperty : Function1<TwoSVState, VerifyState?> {
    public override fun `invoke`(p1: TwoSVState): VerifyState? = p1.verifyState
}
