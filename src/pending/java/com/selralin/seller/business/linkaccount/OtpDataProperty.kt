package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.ViewState

internal object OtpDataProperty {
    fun ViewState.get() = this.otpData
}
