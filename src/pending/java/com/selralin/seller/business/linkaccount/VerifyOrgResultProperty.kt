/*
 * Scopes an extension that reads verifyOrgResult from a ViewState, callable only within this
 * object's scope.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState

internal object VerifyOrgResultProperty {
    fun ViewState.get() = this.verifyOrgResult
}
