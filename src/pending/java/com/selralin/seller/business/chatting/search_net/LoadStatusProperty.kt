/*
 * Property reference to the boolean loadStatus of OfficialVerifyState.
 */
package com.selralin.seller.business.chatting.search_net

import chatsearch.OfficialVerifyState
import kotlin.jvm.internal.PropertyReference1Impl

internal object LoadStatusProperty : PropertyReference1Impl(
    OfficialVerifyState::class.java,
    "loadStatus",
    "getLoadStatus()Z",
    0
) {
    /**
     * Any receiver that is not an OfficialVerifyState, including null, makes the cast throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialVerifyState).loadStatus
    }
}
