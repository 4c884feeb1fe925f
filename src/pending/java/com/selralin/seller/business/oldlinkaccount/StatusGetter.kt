/*
 * Property reference to OldLinkedAccountState.status, read by casting the receiver. A receiver of
 * another type throws ClassCastException.
 */
package com.selralin.seller.business.oldlinkaccount

import kotlin.jvm.internal.PropertyReference1Impl

internal object StatusGetter : PropertyReference1Impl(
    OldLinkedAccountState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/oldlinkaccount/OldStatus;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OldLinkedAccountState).status
    }
}
