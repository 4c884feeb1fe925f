package com.selralin.seller.business.oldlinkaccount

/**
 * Drops the creator whose id matches from the current list and pushes the result through
 * updateShopCreatorData.
 */
internal class RemoveShopCreatorUpdater(
    private val id: String,
    private val model: OldLinkedAccountViewModel,
) : (OldLinkedAccountState) -> Unit {
    override fun invoke(state: OldLinkedAccountState) {
        val shopCreatorData = state.shopCreatorData
        // 找不到对应 id 的 creator 时抛出 NoSuchElementException
        val shopCreator = shopCreatorData?.shopCreators?.first { it.creator?.id == id}
        var list = state.shopCreatorData?.shopCreators?.toMutableList()
        list?.remove(shopCreator)
        // Null entries are dropped as well; a null shopCreatorData stays null.
        val newShopCreatorData = state.shopCreatorData?.copy(shopCreators = list?.filterNotNull() ?: emptyList() )
        model.updateShopCreatorData(newShopCreatorData)
    }
}
