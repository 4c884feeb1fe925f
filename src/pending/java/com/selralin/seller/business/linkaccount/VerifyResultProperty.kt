/*
 * Scopes an extension that reads verifyResult from a ViewState, callable only within this object's
 * scope.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState

internal object VerifyResultProperty {
    fun ViewState.get() = this.verifyResult
}
