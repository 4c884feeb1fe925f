/*
 * Property reference that reads filterConfig from a HashtagFilterState receiver.
 */
package com.selralin.seller.business.entry

import hashtagstate.HashtagFilterState
import kotlin.jvm.internal.PropertyReference1Impl

internal object FilterConfigProperty : PropertyReference1Impl(
    HashtagFilterState::class.java,
    "filterConfig",
    "getFilterConfig()Lcom/bytedance/assem/arch/extensions/Async;",
    0,
) {
    override fun get(receiver: Any): Any {
        // Any receiver of another type throws ClassCastException.
        return (receiver as HashtagFilterState).filterConfig
    }
}
