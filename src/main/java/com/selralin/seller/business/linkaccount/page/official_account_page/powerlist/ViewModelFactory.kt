/*
 * Singleton factory that creates a new ViewModelBinder on every invocation and returns it as a
 * StateStore of LinkAccountState.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import linkaccount.LinkAccountState

public object ViewModelFactory: () -> StateStore<LinkAccountState> {
    override fun invoke(): StateStore<LinkAccountState> {
        return ViewModelBinder()
    }
}
