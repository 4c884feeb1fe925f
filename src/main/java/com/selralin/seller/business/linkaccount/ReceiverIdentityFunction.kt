/*
 * Passes a view-model state through unchanged, so it can be used wherever a state-to-state
 * function is expected.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelState

object ReceiverIdentityFunction : (ViewModelState) -> ViewModelState {
  override fun invoke(receiver: ViewModelState): ViewModelState {
    return identity(receiver)
  }

  // Returns the receiver unchanged.
  fun identity(receiver: ViewModelState): ViewModelState = receiver
}
