/*
 * Exposes the ttUserInfo of an OfficialVerifyState as a property reference object, so it can be
 * read from an untyped receiver.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialVerifyState

/** Synthetic accessor for OfficialVerifyState.getTtUserInfo(). */
internal object OfficialVerifyUserInfoProperty : PropertyReference1Impl(OfficialVerifyState::class.java, "ttUserInfo", "getTtUserInfo()Lseller/TTUserInfo;", 0) {
    /**
     * The cast throws for null or for any non-OfficialVerifyState receiver.
     */
    override fun get(receiver: Any?): Any? = (receiver as OfficialVerifyState).ttUserInfo
}
