package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import assem.AssemState

/**
 * 恒等函数，原样返回传入的值
 */
object IdentityFunction : (AssemState) -> AssemState {
    /**
     * Returns the same instance. No copy is made.
     */
    override fun invoke(value: AssemState): AssemState {
        return value
    }
}
