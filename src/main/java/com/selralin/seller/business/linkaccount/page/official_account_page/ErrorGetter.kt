/*
 * Property reference singleton whose get returns the error held by an OfficialAccountState
 * receiver. Passing a receiver of another type makes the cast throw ClassCastException.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialAccountState

// Property reference to OfficialAccountState.error
internal object ErrorGetter : PropertyReference1Impl(
    OfficialAccountState::class.java,
    "error",
    "getError()Lcom/selralin/seller/business/linkaccount/page/official_account_page/vm/LinkAccountError;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialAccountState).error
    }
}
