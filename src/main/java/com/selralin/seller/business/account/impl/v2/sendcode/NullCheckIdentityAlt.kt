/*
 * Identity on ViewState, like NullCheckIdentity: it returns the same state instance it is given.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import com.bytedance.assem.arch.viewModel.ViewState

object NullCheckIdentityAlt : Function1<ViewState, ViewState> {
  public override fun invoke(viewModel: ViewState): ViewState {
    return viewModel
  }
}
