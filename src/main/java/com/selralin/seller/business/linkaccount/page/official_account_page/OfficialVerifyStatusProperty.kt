/*
 * Exposes the status of an OfficialVerifyState as a property reference object, so the status can
 * be read from an untyped receiver.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialVerifyState

/** Synthetic accessor for OfficialVerifyState.getStatus(). */
internal object OfficialVerifyStatusProperty : PropertyReference1Impl(
    OfficialVerifyState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/linkaccount/page/official_account_page/vm/Status;",
    0
) {
    /**
     * The cast throws for null or for any receiver that is not an OfficialVerifyState; the value
     * is returned as Any.
     */
    override fun get(receiver: Any?): Any? = (receiver as OfficialVerifyState).status
}
