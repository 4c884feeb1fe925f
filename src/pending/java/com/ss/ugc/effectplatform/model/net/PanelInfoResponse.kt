/*
 * Adapts a panel info reply to ImageOptions, handing back the message, status code and data
 * through the overridden getters.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.PanelInfoModel
import network.BaseResponse as ImageOptions

@Keep
data class PanelInfoResponse(var data: PanelInfoModel? = null,
                             private val message: String? = null,
                             var status_code: Int = 0) : ImageOptions<PanelInfoModel>() {
    override fun getResponseMessage(): String? {
        return message
    }

    override fun getStatusCode(): Int {
        return status_code
    }

    override fun getResponseData(): PanelInfoModel? {
        return data
    }

    /**
     * Passes whenever data is present, whatever the status code or message hold.
     */
    override public fun checkValue(): Boolean {
        return data != null
    }
}
