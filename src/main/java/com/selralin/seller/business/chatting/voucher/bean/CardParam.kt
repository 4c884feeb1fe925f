/*
 * Voucher card parameter that holds a batch id and is serialized to JSON with Gson.
 */
package com.selralin.seller.business.chatting.voucher.bean

import androidx.annotation.Keep
import com.google.gson.Gson

// 优惠券的参数
@Keep
data class CardParam(
    val voucher_batch_id: String,
) {
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
