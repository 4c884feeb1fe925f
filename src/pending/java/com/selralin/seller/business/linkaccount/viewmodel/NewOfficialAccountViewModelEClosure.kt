/*
 * Puts the given shop creator data into the state, replacing any earlier value; nothing else
 * changes.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import seller.GetShopCreatorData

internal class NewOfficialAccountViewModelEClosure(private val data: GetShopCreatorData) : (ViewState) -> ViewState {
    override fun invoke(current: ViewState): ViewState =
        current.copy(shopCreator = data)
}
