/*
 * Property reference that reads dataWrapper from a HashtagFilterState receiver.
 */
package com.selralin.seller.business.entry

import hashtagstate.HashtagFilterState
import kotlin.jvm.internal.PropertyReference1Impl

internal object DataWrapperProperty : PropertyReference1Impl(
    HashtagFilterState::class.java,
    "dataWrapper",
    "getDataWrapper()Lcom/bytedance/assem/arch/extensions/Async;",
    0,
) {
    override fun get(receiver: Any): Any {
        // A receiver that is not a HashtagFilterState throws ClassCastException here.
        return (receiver as HashtagFilterState).dataWrapper
    }
}
