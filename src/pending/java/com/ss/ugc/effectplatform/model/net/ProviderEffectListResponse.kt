/*
 * Adapts a provider effect list reply to ImageOptions, returning the message, status code and data
 * fields as they stand.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.ProviderEffectModel
import network.BaseResponse as ImageOptions

@Keep
data class ProviderEffectListResponse(var data: ProviderEffectModel? = null,
                                      var message: String? = null,
                                      var status_code: Int = 0) : ImageOptions<ProviderEffectModel>() {
    override fun getResponseMessage(): String? {
        return message
    }

    override fun getStatusCode(): Int {
        return status_code
    }

    /**
     * Returns null when no data was set, so callers must handle its absence.
     */
    override fun getResponseData(): ProviderEffectModel? {
        return data
    }
}
