/*
 * Holds the chat settings page's UI state. It carries page and setting status, an error, the shop
 * and customer-service config response, a nullable auto-tag switch, and a first-open status that
 * starts at 0.
 */
package com.selralin.seller.business.chatting.setting.model

import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import jk1.PageStatus
import jk1.SettingStatus
import qx.SendMsgException
import sa.UiState

data class ChatSettingState(
    val pageStatus: PageStatus? = null,
    val status: SettingStatus? = null,
    val error: SendMsgException? = null,
    val initPersonalInformationData: GetShopAndCustomerServiceConfigResponseData? = null,
    val autoTagSwitch: Boolean? = null,
    val firstOpenStatus: Int = 0
) : UiState {

    companion object
}
