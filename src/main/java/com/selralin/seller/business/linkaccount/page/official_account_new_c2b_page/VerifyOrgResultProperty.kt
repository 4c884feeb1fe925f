package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import account.binding.NewOfficialAccountState

/**
 * Property reference to NewOfficialAccountState.verifyOrgResult, read through a cast of the receiver.
 */
internal object VerifyOrgResultProperty : PropertyReference1Impl(NewOfficialAccountState::class.java, "verifyOrgResult", "getVerifyOrgResult()Laccount/binding/VerifyOrgResult;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NewOfficialAccountState).verifyOrgResult
    }
}
