/*
 * A single shared factory object that constructs a new ViewModelBinder on every call and returns
 * it as a state store of OfficialVerifyState.
 */
package com.selralin.seller.business.chatting.search_net.cell

import com.bytedance.assem.arch.viewModel.StateStore
import officialverify.OfficialVerifyState
import app.bindings.ViewModelBinder

object ViewModelHolderFactory : Function0<StateStore<OfficialVerifyState>> {

    override fun invoke(): StateStore<OfficialVerifyState> = ViewModelBinder()
}
