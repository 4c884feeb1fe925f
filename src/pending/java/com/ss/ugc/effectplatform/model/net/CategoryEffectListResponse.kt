/*
 * Wraps one page of category effects with the server's message and status code for BaseResponse.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.CategoryPageModel
import network.BaseResponse

@Keep
data class CategoryEffectListResponse(
        var data: CategoryPageModel? = null,
        var message: String? = null,
        var status_code: Int = 0
) : BaseResponse<CategoryPageModel>() {
    /**
     * Reports the response valid only when data and its category_effects are both non-null.
     */
    override fun checkValue(): Boolean {
        return data?.category_effects != null
    }

    override fun getResponseData() : CategoryPageModel? {
        return  data
    }

    override fun getResponseMessage() = message

    override fun getStatusCode() = status_code
}
