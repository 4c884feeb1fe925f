/*
 * Returns the given ViewState unchanged, so it can serve where a state transform is needed.
 */
package com.selralin.seller.business.setting.notification.assem

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityTransform : (ViewState) -> ViewState {
    override fun invoke(receiver: ViewState): ViewState = receiver
}
