/*
 * Declares the component API for sending product messages, either from a ready message or from a
 * product card extra.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.api

import chat.Message2
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import im.message.ProductCardExtra

interface SendProductMessageComponentApi : IPigeonComponentApi {
    suspend fun sendProductMessage(message: Message2)

    suspend fun sendProductMessage(productCardExtra: ProductCardExtra)
}
