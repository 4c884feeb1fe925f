/*
 * Selector function returning a TwoSVState's currentVerifyType, which may be null, as a reusable
 * singleton.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.verify.TwoSVState
import account.verify.VerifyType

internal object CurrentVerifyTypeProperty : Function1<TwoSVState, VerifyType?> {
    public override fun `invoke`(p1: TwoSVState): VerifyType? = p1.currentVerifyType
}
