/*
 * Carries the server's answer on whether an effect has an update, exposing the updated flag, false
 * by default, as the response data.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import network.BaseResponse

@Keep
data class EffectCheckUpdateResponse(
    var updated: Boolean = false,
    var message: String? = null,
    var status_code: Int = 0
) :
    BaseResponse<Boolean>() {
    override fun getResponseData() = updated

    override fun getResponseMessage() = message

    override fun getStatusCode() = status_code
}
