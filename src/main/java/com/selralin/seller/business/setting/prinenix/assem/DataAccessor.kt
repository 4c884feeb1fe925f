/*
 * Exposes the loaded shop data of a PrineNixState as a reusable selector function.
 */
package com.selralin.seller.business.setting.prinenix.assem

import prinenix.PrineNixState
import seller.GetShopPrineNixData

internal object DataAccessor : (PrineNixState) -> GetShopPrineNixData? {
    override fun invoke(state: PrineNixState): GetShopPrineNixData? = state.data
}
