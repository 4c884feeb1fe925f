/*
 * Singleton function that reads the current verify type out of a TwoSVState.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.verify.TwoSVState
import account.verify.VerifyType

object CurrentVerifyTypeProperty : Function1<TwoSVState, VerifyType> {
	override fun invoke(p1: TwoSVState): VerifyType {
		return p1.currentVerifyType
	}
}
