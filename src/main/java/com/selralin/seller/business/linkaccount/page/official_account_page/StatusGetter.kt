/*
 * Property reference singleton whose get returns the status of an OfficialAccountState receiver. A
 * receiver of another type fails the cast with ClassCastException.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialAccountState

// Property reference to OfficialAccountState.status
internal object StatusGetter : PropertyReference1Impl(
    OfficialAccountState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/linkaccount/page/official_account_page/vm/Status;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialAccountState).status
    }
}
