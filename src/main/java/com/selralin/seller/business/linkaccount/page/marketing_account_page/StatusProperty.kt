/*
 * Property reference to LinkAccountState.status for code that takes a property object; get casts
 * its receiver, so a receiver of any other type throws ClassCastException.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import linkaccount.LinkAccountState
import kotlin.jvm.internal.PropertyReference1Impl

internal object StatusProperty : PropertyReference1Impl(
    LinkAccountState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/linkaccount/page/marketing_account_page/vm/Status;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as LinkAccountState).status
    }
}
