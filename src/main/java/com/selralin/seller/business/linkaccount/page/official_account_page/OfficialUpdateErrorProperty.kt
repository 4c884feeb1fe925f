/*
 * Exposes the error of an OfficialUpdateState as a property reference object, so it can be read
 * from an untyped receiver.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialUpdateState

/** Synthetic accessor for OfficialUpdateState.getError(). */
internal object OfficialUpdateErrorProperty : PropertyReference1Impl(OfficialUpdateState::class.java, "error", "getError()Lcom/bytedance/i18n/magellan/mux_business/reportable/ErrorEntry;", 0) {
    /**
     * The cast throws for null or for any receiver that is not an OfficialUpdateState.
     */
    override fun get(receiver: Any?): Any? = (receiver as OfficialUpdateState).error
}
