/*
 * Returns the given view state unchanged, for places that require a state mapping function.
 */
package com.selralin.seller.business.setting.timezone

import kotlin.jvm.functions.Function1
import com.bytedance.assem.arch.viewModel.ViewState

internal object IdentityFunction : Function1<ViewState, ViewState> {
  override fun invoke(state: ViewState): ViewState {
    return state
  }
}
