/*
 * Holds the display data for one logistics package in a chat detail view. It is built from a
 * fulfillment Package using the package's first item and first tracking entry. It also builds a
 * logistics link by appending a main order id to a configured URL.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import com.selralin.seller.business.chatting.settings.IMSetting
import fulfillment.data.Package

/**
 * Every field has an empty or zero default. Only deliveryDateContent is nullable, and it receives
 * the package's predicted delivery text unchanged.
 */
data class LogisticsInfo(
    val img: List<String> = emptyList(),
    val productName: String = "",
    val supplierName: String = "",
    val trackingNo: String = "",
    val logisticDetailContent: String = "",
    val logisticDetailTime: Long = 0,
    val deliveryDateContent: String? = "",
    val buyNum: Int= 0,
    val payAmountDesc: String = ""
) {
    // 绑定 mainOrderId
    fun withMainOrderId(mainOrderId: String): String {
        // The id is joined with '&', so it forms an extra query parameter only if logisticUrl
        // already contains one.
        return IMSetting.getIMConfig2().logisticUrl + "&main_order_id=$mainOrderId"
    }

    companion object {
        fun fromPackage(p: Package?): LogisticsInfo? {
            // A null package or one without items gives null rather than an empty instance.
            if (p == null || p.itemList.isEmpty()) return null
            // Only the first item is shown; any further items are ignored.
            val item = p.itemList[0]
            // The first track's time is multiplied by 1000, so 12 becomes 12000; a missing track
            // list gives 0.
            return LogisticsInfo(
                img = item.image?.urlList ?: emptyList(),
                productName = item.productName ?: "",
                supplierName = p.logisticSupplier?.supplierName ?: "",
                trackingNo = p.trackingNo,
                logisticDetailContent = p.logisticDetail?.trackList?.firstOrNull()?.content ?: "",
                logisticDetailTime = (p.logisticDetail?.trackList?.firstOrNull()?.time ?: 0L) * 1000,
                deliveryDateContent = p.predictDeliveryTimeText,
                buyNum = item.qty,
                payAmountDesc = item.paidPrice ?: ""
            )
        }
    }
}
