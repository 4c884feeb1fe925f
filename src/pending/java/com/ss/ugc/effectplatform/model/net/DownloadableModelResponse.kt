/*
 * Carries downloadable ModelInfo lists grouped by string key, returning the nested Data, possibly
 * null, as the response data.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.algorithm.ModelInfo
import network.BaseResponse

@Keep
data class DownloadableModelResponse(
    var data: Data? = null,
    var message: String? = null,
    var status_code: Int = 0
) : BaseResponse<DownloadableModelResponse.Data>() {
    override fun getResponseData() = data

    override fun getResponseMessage() = message

    override fun getStatusCode() = status_code

    /**
     * The arithmetics map defaults to null, so callers must handle a missing map.
     */
    @Keep
    data class Data(
        var arithmetics: Map<String, List<ModelInfo>>? = null
    )
}
