/*
 * The contract other components use to read cached product details by id and to start a fetch that
 * fills that cache.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import im.cs.data.product.ProductInfo

interface ProductInfoComponentApi : IPigeonComponentApi {

    fun getProductInfo(id: String): ProductInfo?

    fun fetchProductInfo(id: String)
}
