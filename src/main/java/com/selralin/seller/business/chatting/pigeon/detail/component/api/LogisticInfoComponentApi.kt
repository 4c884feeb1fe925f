/*
 * Declares a logistics component contract: a fetch by id and fulfillment type that returns
 * nothing, and a separate lookup by id that may return null.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.LogisticsInfo

/**
 * 物流信息获取相关接口
 */
interface LogisticInfoComponentApi : IPigeonComponentApi {
    fun fetchLogisticInfo(
        id: String,
        fulfillmentType: String
    )

    fun getLogisticInfo(id: String): LogisticsInfo?
}
