/*
 * Returns the ResourceUrl list that an oid conversion yields; the response is its own data, and
 * status_msg serves as the message.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import network.BaseResponse

@Keep
open class ConvertOidToUrlResponse(
    open var url_list: List<ResourceUrl>? = null,
    open var status_code: Int = 0,
    open var status_msg: String? = null
) : BaseResponse<ConvertOidToUrlResponse>() {
    override fun getResponseData() = this

    override fun getResponseMessage() = status_msg

    override fun getStatusCode() = status_code
}
