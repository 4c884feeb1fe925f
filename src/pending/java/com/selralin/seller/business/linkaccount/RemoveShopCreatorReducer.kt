/*
 * Reducer that only reads the state and pushes an updated shop creator list back through the
 * model, rather than returning a new state.
 */
package com.selralin.seller.business.linkaccount

// Drops the creator whose email matches from the current shop creator list.
internal class RemoveShopCreatorReducer(
    val email: String,
    val model: LinkedAccountViewModel,
) : Function1<LinkedAccountState, Unit> {
    override fun invoke(linkedAccountState: LinkedAccountState) {
        val shopCreatorData = linkedAccountState.shopCreatorData
        if (shopCreatorData != null) {
            val shopCreators = shopCreatorData.shopCreators
            if (shopCreators != null) {
                // Only the first creator with a matching email is removed. Entries with a null
                // creator or email never match. If nothing matches, or the data or list is null,
                // no update happens.
                val shopCreator = shopCreators.firstOrNull { it.creator?.email == email } ?: return
                // Builds a new mutable copy, so the state's own list is left untouched.
                val remaining = shopCreators.toMutableList()
                remaining.remove(shopCreator)
                model.updateShopCreators(
                    shopCreatorData.copy(shopCreators = remaining.toList()),
                )
            }
        }
    }
}
