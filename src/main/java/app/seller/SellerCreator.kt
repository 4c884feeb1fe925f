/*
 * Contract for creating a seller from a base geo id with optional flags and a passport response,
 * returning the wrapped response as an AsyncResult.
 */
package app.seller

import app.account.model.ApiResponse
import com.bytedance.janus.mobile.BaseResponse
import assem.viewmodel.AsyncResult
import repository.BaseService

interface SellerCreator : BaseService {
    suspend fun createSeller(
        baseGeoIdL0: String,
        phoneMarketingReach: Boolean? = null,
        passportResponse: ApiResponse? = null,
        autoJoinAffiliate: Boolean? = null
    ): AsyncResult<BaseResponse<Any>>
}
