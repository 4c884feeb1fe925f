/*
 * Singleton function that reads the send-code state out of a TwoSVState.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.verify.TwoSVState

object SendCodeStateProperty : Function1<TwoSVState, SendCodeState> {
	override fun invoke(p1: TwoSVState): SendCodeState {
		return p1.sendCodeState
	}
}
