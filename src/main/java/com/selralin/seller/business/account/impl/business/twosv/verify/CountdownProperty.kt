/*
 * Singleton function that reads the countdown value out of a TwoSVState.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import account.verify.TwoSVState

object CountdownProperty : Function1<TwoSVState, Int> {
	override fun invoke(p1: TwoSVState): Int {
		return p1.countdown
	}
}
