package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import linkstate.NewLinkAccountState

/**
 * Property reference to NewLinkAccountState.verifyOrgResult, read through a cast of the receiver.
 */
internal object VerifyOrgResultProperty : PropertyReference1Impl(NewLinkAccountState::class.java, "verifyOrgResult", "getVerifyOrgResult()Lcom/selralin/seller/business/linkaccount/page/official_account_new_c2b_page/vm/VerifyOrgResult;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NewLinkAccountState).verifyOrgResult
    }
}
