package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import linkstate.NewLinkAccountState

/**
 * Property reference to NewLinkAccountState.orgAccounts, read through a cast of the receiver.
 */
internal object OrgAccountsProperty : PropertyReference1Impl(NewLinkAccountState::class.java, "orgAccounts", "getOrgAccounts()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NewLinkAccountState).orgAccounts
    }
}
