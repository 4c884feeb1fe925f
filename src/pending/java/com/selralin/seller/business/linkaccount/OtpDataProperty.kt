/*
 * Reads otpData from a ViewState; the get() extension is callable only with this object in scope.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState

internal object OtpDataProperty {
    fun ViewState.get() = this.otpData
}
