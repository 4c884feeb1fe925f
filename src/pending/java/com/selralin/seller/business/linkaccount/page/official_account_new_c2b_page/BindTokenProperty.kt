package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import linkstate.NewLinkAccountState

/**
 * Property reference to NewLinkAccountState.bindToken, read through a cast of the receiver.
 */
internal object BindTokenProperty : PropertyReference1Impl(NewLinkAccountState::class.java, "bindToken", "getBindToken()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NewLinkAccountState).bindToken
    }
}
