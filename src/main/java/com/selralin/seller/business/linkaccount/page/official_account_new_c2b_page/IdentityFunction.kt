/*
 * Gives a (ViewState) -> ViewState function object that hands back the very same instance, with no
 * copy made.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * 恒等函数，原样返回传入的值
 */
object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(value: ViewState): ViewState {
        return value
    }
}
