/*
 * Returns the given ViewState unchanged, acting as a no-op state mapping function.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityStateMapper : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state
}
