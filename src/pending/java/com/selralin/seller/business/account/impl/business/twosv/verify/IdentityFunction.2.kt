/*
 * Singleton function that returns the ViewState it receives, unchanged.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {
	override fun invoke(p1: ViewState): ViewState {
		return p1
	}
}
