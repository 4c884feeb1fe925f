/*
 * A property-reference object whose get reads officialShopCreatorData from a LinkAccountViewModel.
 * The descriptor string names the JVM getter that returns seller.GetShopCreatorData.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel
import kotlin.jvm.internal.PropertyReference1Impl

internal object OfficialShopCreatorDataGetter : PropertyReference1Impl(
    LinkAccountViewModel::class.java,
    "officialShopCreatorData",
    "getOfficialShopCreatorData()Lseller/GetShopCreatorData;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Any receiver that is not a LinkAccountViewModel, including null, makes this cast throw.
        return (receiver as LinkAccountViewModel).officialShopCreatorData
    }
}
