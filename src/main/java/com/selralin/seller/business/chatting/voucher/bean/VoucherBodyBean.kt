/*
 * Mutable query for the voucher list call. Filters default from IM config, and paging starts at
 * page 1 with 20 items. build() copies the current values into a GetVoucherListRequest.
 */
package com.selralin.seller.business.chatting.voucher.bean

import androidx.annotation.Keep
import com.selralin.seller.business.chatting.settings.IMSetting
import im.cs.shop.serv.CustomerServiceAPI4bClient

@Keep
class VoucherBodyBean {

    /**
     * Both config values are read once when the instance is created, so later config changes do
     * not reach an existing bean.
     */
    var voucherTypes = IMSetting.getIMConfig2().voucherTypes

    var promotionStatus = IMSetting.getIMConfig2().voucherPromotionStatus

    var pageNo = 1

    var pageSize = 20

    var voucherName: String? = null

    var imBuyerId: String? = null

    /**
     * Each call creates a new request, so a caller can change pageNo and build again for the next
     * page.
     */
    fun build(): CustomerServiceAPI4bClient.GetVoucherListRequest {
        return CustomerServiceAPI4bClient.GetVoucherListRequest(
            voucherTypes,
            promotionStatus,
            voucherName,
            imBuyerId,
            emptyList(),
            null,
            pageNo,
            pageSize
        )
    }
}
