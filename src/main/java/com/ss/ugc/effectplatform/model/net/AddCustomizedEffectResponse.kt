/*
 * Holds the reply to adding a customized effect, with paths to its effect zip and icon; the
 * response returns itself as its data.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import network.BaseResponse

@Keep
open class AddCustomizedEffectResponse(
    open var status_code: Int = 0,
    open var message: String? = null,
    open var effectZipPath: String? = null,
    open var iconPath: String? = null
) : BaseResponse<AddCustomizedEffectResponse>() {
    override fun getResponseData() = this

    override fun getResponseMessage() = message

    override fun getStatusCode() = status_code
}
