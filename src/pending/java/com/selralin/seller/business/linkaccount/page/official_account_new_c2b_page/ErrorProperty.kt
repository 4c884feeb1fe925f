package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import linkstate.NewLinkAccountState

/**
 * Property reference to NewLinkAccountState.error; the JVM signature string must match the
 * getter's return type.
 */
internal object ErrorProperty : PropertyReference1Impl(NewLinkAccountState::class.java, "error", "getError()Lcom/selralin/seller/business/linkaccount/page/official_account_new_c2b_page/vm/NewLinkAccountError;", 0) {
    override fun get(receiver: Any?): Any? {
        // Casting a receiver that is not NewLinkAccountState throws.
        return (receiver as NewLinkAccountState).error
    }
}
