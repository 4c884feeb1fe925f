/*
 * Property reference singleton that casts its receiver to OfficialAccountState and returns
 * officialShopCreatorData. It behaves the same as OfficialShopCreatorDataGetter, and a wrong
 * receiver type throws ClassCastException.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialAccountState

// Property reference to OfficialAccountState.officialShopCreatorData
internal object OfficialShopCreatorDataAccessor : PropertyReference1Impl(
    OfficialAccountState::class.java,
    "officialShopCreatorData",
    "getOfficialShopCreatorData()Lseller/GetShopCreatorData;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialAccountState).officialShopCreatorData
    }
}
