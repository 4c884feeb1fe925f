/*
 * Scopes an extension that reads officialShopCreatorData from a ViewState, callable only within
 * this object's scope.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState

internal object OfficialShopCreatorDataPropertyAlt {
    fun ViewState.get() = this.officialShopCreatorData
}
