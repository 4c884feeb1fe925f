/*
 * A property-reference object that reads officialShopCreatorData from a LinkAccountViewModel
 * through the getter named by the JVM descriptor string.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel
import kotlin.jvm.internal.PropertyReference1Impl

internal object OfficialShopCreatorDataRef : PropertyReference1Impl(
    LinkAccountViewModel::class.java,
    "officialShopCreatorData",
    "getOfficialShopCreatorData()Lseller/GetShopCreatorData;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // The unchecked cast throws for a null receiver or one of any other type.
        return (receiver as LinkAccountViewModel).officialShopCreatorData
    }
}
