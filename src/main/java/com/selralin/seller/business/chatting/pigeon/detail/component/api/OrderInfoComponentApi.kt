/*
 * Declares an order component contract: a fetch by order id and SKU id that returns nothing, and a
 * separate lookup by id that may return null.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import im.cs.data.OrderInfo

/**
 * 订单信息获取相关接口
 */
interface OrderInfoComponentApi : IPigeonComponentApi {
    fun fetchOrderInfo(id: String, skuId: String)

    fun getOrderInfo(id: String): OrderInfo?
}
