/*
 * Reducer that stores the given shop creator data and leaves the load status, error and other
 * fields unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class ShopCreatorStateAction(private val data: seller.GetShopCreatorData) : (LinkAccountViewModel) -> LinkAccountViewModel {
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        return state.copy(shopCreatorData = data)
    }
}
