/*
 * Property reference to the searchResult of OfficialVerifyState, whose getter returns an Async
 * value.
 */
package com.selralin.seller.business.chatting.search_net

import chatsearch.OfficialVerifyState
import kotlin.jvm.internal.PropertyReference1Impl

internal object SearchResultProperty2 : PropertyReference1Impl(
    OfficialVerifyState::class.java,
    "searchResult",
    "getSearchResult()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {
    /**
     * The receiver is cast without a check, so a null or foreign receiver throws.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialVerifyState).searchResult
    }
}
