/*
 * Has the same body as ViewModelHolderFactory: each call constructs a fresh ViewModelBinder, typed
 * as a state store of OfficialVerifyState.
 */
package com.selralin.seller.business.chatting.search_net.cell

import com.bytedance.assem.arch.viewModel.StateStore
import officialverify.OfficialVerifyState
import app.bindings.ViewModelBinder

object ViewModelSingletonFactory : Function0<StateStore<OfficialVerifyState>> {

    override fun invoke(): StateStore<OfficialVerifyState> = ViewModelBinder()
}
