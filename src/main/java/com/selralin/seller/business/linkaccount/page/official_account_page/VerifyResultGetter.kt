/*
 * Property reference singleton whose get returns verifyResult, a LinkAccountVerifyResult, from an
 * OfficialAccountState receiver. Any other receiver type throws ClassCastException at the cast.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialAccountState

// Property reference to OfficialAccountState.verifyResult
internal object VerifyResultGetter : PropertyReference1Impl(
    OfficialAccountState::class.java,
    "verifyResult",
    "getVerifyResult()Lcom/selralin/seller/business/linkaccount/page/official_account_new_c2b_page/vm/data/LinkAccountVerifyResult;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialAccountState).verifyResult
    }
}
