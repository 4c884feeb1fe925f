/*
 * Exposes a PrineNixState's update status as a reusable selector function that may return null.
 */
package com.selralin.seller.business.setting.prinenix.assem

import prinenix.UpdateStatus
import prinenix.PrineNixState

internal object UpdateStatusAccessor : (PrineNixState) -> UpdateStatus? {
    override fun invoke(state: PrineNixState): UpdateStatus? = state.updateStatus
}
