/*
 * Function object that pulls initPersonalInformationData, typed as
 * GetShopAndCustomerServiceConfigResponseData, out of a ChattingSettingModel so it can be passed
 * where a selector function is expected.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.selralin.seller.business.chatting.setting.model.ChattingSettingModel
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData

internal object InitPersonalInfoGetter : (ChattingSettingModel) -> GetShopAndCustomerServiceConfigResponseData {

    override operator fun invoke(assem: ChattingSettingModel) = assem.initPersonalInformationData
}
