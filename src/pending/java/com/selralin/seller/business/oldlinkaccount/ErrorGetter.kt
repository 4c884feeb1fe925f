/*
 * Property reference to OldLinkedAccountState.error. get casts its receiver to that state, so a
 * receiver of any other type throws.
 */
package com.selralin.seller.business.oldlinkaccount

import kotlin.jvm.internal.PropertyReference1Impl

internal object ErrorGetter : PropertyReference1Impl(
    OldLinkedAccountState::class.java,
    "error",
    "getError()Lcom/bytedance/i18n/magellan/mux_business/reportable/ErrorEntry;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OldLinkedAccountState).error
    }
}
