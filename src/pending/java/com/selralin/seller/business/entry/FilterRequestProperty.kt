/*
 * Property reference that reads filterRequest, typed as a GetHashtagRankListRequest, from a
 * HashtagFilterState receiver.
 */
package com.selralin.seller.business.entry

import hashtagstate.HashtagFilterState
import kotlin.jvm.internal.PropertyReference1Impl

internal object FilterRequestProperty : PropertyReference1Impl(
    HashtagFilterState::class.java,
    "filterRequest",
    "getFilterRequest()Lseller/SellerApiClient\$GetHashtagRankListRequest;",
    0,
) {
    override fun get(receiver: Any): Any {
        // Other receiver types throw ClassCastException.
        return (receiver as HashtagFilterState).filterRequest
    }
}
