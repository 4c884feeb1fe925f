/*
 * Component contract for shop queue WorkingInfo, held in a StateFlow that may be null, with a
 * suspending refresh call.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import kotlinx.coroutines.flow.StateFlow

import pigeon.state.WorkingInfo

interface ShopQueueInfoComponentApi : IPigeonComponentApi {
    fun shopQueueInfoFlow(): StateFlow<WorkingInfo?>
    suspend fun refreshShopQueueInfo()
}
