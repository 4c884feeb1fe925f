package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.ViewState

internal object OfficialShopCreatorDataProperty {
    /**
     * Reads officialShopCreatorData from a ViewState, for use as a selector.
     */
    fun ViewState.get() = this.officialShopCreatorData
}
