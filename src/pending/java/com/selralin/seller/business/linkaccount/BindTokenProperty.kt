package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.ViewState

internal object BindTokenProperty {
    fun ViewState.get() = this.bindToken
}
