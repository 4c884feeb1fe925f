/*
 * Singleton supplier that constructs a new ViewModelBinder typed to LinkAccountState on every call
 * and returns it as a StateStore; nothing is kept between calls.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import linkaccount.LinkAccountState

/**
 * 默认的空 VM 的获取者.
 *
 */
object DefaultAssemViewModelProvider : () -> StateStore<LinkAccountState> {

    override fun invoke(): StateStore<LinkAccountState> {
        return ViewModelBinder<LinkAccountState>()
    }
}
