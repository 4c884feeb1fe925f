package com.selralin.seller.business.setting.notification.assem

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Returns the given ViewState unchanged, so it can serve where a scope state transform is needed.
 */
object ScopeIdentityTransform : (ViewState) -> ViewState {
    override fun invoke(receiver: ViewState): ViewState = receiver
}
