/*
 * Holds the previous login page name between fragment lifecycle calls; its view state carries no
 * data.
 */
package com.selralin.seller.business.account.impl.business.base

import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.viewModel.AssemViewModel

class AbsLoginViewModel : AssemViewModel<ViewState>() {

    override fun initialState(): ViewState = object : ViewState {}

    var prevPageName: String? = null
}
