/*
 * Property reference singleton returning officialShopCreatorData from an OfficialAccountState
 * receiver. The unchecked cast in get throws ClassCastException for any other receiver type.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialAccountState

// Property reference to OfficialAccountState.officialShopCreatorData
internal object OfficialShopCreatorDataGetter : PropertyReference1Impl(
    OfficialAccountState::class.java,
    "officialShopCreatorData",
    "getOfficialShopCreatorData()Lseller/GetShopCreatorData;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialAccountState).officialShopCreatorData
    }
}
