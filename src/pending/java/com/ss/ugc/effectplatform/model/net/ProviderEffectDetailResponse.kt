/*
 * Adapts a single provider effect reply to ImageOptions. Each getter returns its field unchanged,
 * so the status code is 0 and the message and data are null unless they were set.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.ProviderEffect
import network.BaseResponse as ImageOptions

@Keep
data class ProviderEffectDetailResponse(var data: ProviderEffect? = null,
                                        var message: String? = null,
                                        var status_code: Int = 0) : ImageOptions<ProviderEffect>() {
    override fun getResponseMessage(): String? {
        return message
    }

    override fun getStatusCode(): Int {
        return status_code
    }

    override fun getResponseData(): ProviderEffect? {
        return data
    }
}
