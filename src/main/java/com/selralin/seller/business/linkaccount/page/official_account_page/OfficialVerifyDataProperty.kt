/*
 * Exposes the verifyData of an OfficialVerifyState as a property reference object, so it can be
 * read from an untyped receiver.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialVerifyState

/** Synthetic accessor for OfficialVerifyState.getVerifyData(). */
internal object OfficialVerifyDataProperty : PropertyReference1Impl(OfficialVerifyState::class.java, "verifyData", "getVerifyData()Lseller/VerifyCreatorAvailabilityData;", 0) {
    /**
     * The cast throws for null or for any receiver that is not an OfficialVerifyState.
     */
    override fun get(receiver: Any?): Any? = (receiver as OfficialVerifyState).verifyData
}
