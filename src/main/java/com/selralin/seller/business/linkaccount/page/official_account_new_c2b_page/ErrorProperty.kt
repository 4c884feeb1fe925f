package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import account.binding.NewOfficialAccountState

/**
 * Property reference to NewOfficialAccountState.error; the JVM signature string must match the
 * getter's return type.
 */
internal object ErrorProperty : PropertyReference1Impl(NewOfficialAccountState::class.java, "error", "getError()Laccount/binding/NewLinkAccountError;", 0) {
    override fun get(receiver: Any?): Any? {
        // Casting a receiver that is not NewOfficialAccountState throws.
        return (receiver as NewOfficialAccountState).error
    }
}
