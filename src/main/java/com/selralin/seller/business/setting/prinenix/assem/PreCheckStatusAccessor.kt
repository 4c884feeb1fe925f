/*
 * Exposes a PrineNixState's pre-check status as a reusable selector function that may return null.
 */
package com.selralin.seller.business.setting.prinenix.assem

import prinenix.PreCheckStatus
import prinenix.PrineNixState

internal object PreCheckStatusAccessor : (PrineNixState) -> PreCheckStatus? {
    override fun invoke(state: PrineNixState): PreCheckStatus? = state.preCheckStatus
}
