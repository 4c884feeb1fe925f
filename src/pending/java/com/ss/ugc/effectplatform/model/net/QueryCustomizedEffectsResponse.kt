/*
 * Adapts a customized-effects query reply to ImageOptions through its three getters. It is a plain
 * class, not a data class, so equality is by reference.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import network.BaseResponse as ImageOptions

@Keep
class QueryCustomizedEffectsResponse(
        var status_code: Int = 0,
        var message: String? = null,
        var data: QueryCustomizedEffectsData? = null
) : ImageOptions<QueryCustomizedEffectsData>() {
    override fun getResponseMessage(): String? {
        return message
    }

    override fun getStatusCode(): Int {
        return status_code
    }

    override fun getResponseData(): QueryCustomizedEffectsData? {
        return data
    }
}
