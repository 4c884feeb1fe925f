/*
 * Singleton function that reads the verify state out of a TwoSVState.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.verify.TwoSVState

object VerifyStateProperty : Function1<TwoSVState, VerifyState> {
	override fun invoke(p1: TwoSVState): VerifyState {
		return p1.verifyState
	}
}
