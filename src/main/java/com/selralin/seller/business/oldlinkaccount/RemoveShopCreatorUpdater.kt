/*
 * Drops the creator whose oecId equals id from the state's shop creators, then hands the rebuilt
 * creator data to the view model.
 */
package com.selralin.seller.business.oldlinkaccount

import linkaccount.LinkAccountState

internal class RemoveShopCreatorUpdater(
    private val id: String,
    private val model: OldLinkedAccountViewModel,
) : (LinkAccountState) -> Unit {
    override fun invoke(state: LinkAccountState) {
        val shopCreatorData = state.creatorData
        // 找不到对应 id 的 creator 时抛出 NoSuchElementException
        val shopCreator = shopCreatorData?.shopCreators?.first { it.creator?.oecId == id}
        var list = state.creatorData?.shopCreators?.toMutableList()
        list?.remove(shopCreator)
        // A null creatorData gives null here, and that null is still passed on; null entries are
        // filtered out of the list.
        val newShopCreatorData = state.creatorData?.copy(shopCreators = list?.filterNotNull() ?: emptyList() )
        model.updateAccountList(newShopCreatorData)
    }
}
