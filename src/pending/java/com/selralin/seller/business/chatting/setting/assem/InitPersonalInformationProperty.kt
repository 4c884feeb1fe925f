package com.selralin.seller.business.chatting.setting.assem

import kotlin.jvm.internal.PropertyReference1Impl
import settingstate.ShopSettings

// Reference to ShopSettings.initPersonalInformationData, used to select that part of the state.
internal object InitPersonalInformationProperty : PropertyReference1Impl(
    ShopSettings::class.java,
    "initPersonalInformationData",
    "getInitPersonalInformationData()Lim/cs/shop/serv/GetShopAndCustomerServiceConfigResponseData;",
    0
) {
    /**
     * The receiver must be a ShopSettings; any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as ShopSettings).initPersonalInformationData
}
