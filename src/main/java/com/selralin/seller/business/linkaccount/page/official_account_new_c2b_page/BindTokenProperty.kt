package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import account.binding.NewOfficialAccountState

/**
 * Property reference to NewOfficialAccountState.bindToken, read through a cast of the receiver.
 */
internal object BindTokenProperty : PropertyReference1Impl(NewOfficialAccountState::class.java, "bindToken", "getBindToken()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NewOfficialAccountState).bindToken
    }
}
