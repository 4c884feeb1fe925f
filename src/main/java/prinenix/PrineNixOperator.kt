/*
 * Declares suspending calls to fetch and update a seller's PrineNix setting; PrineNixRepo
 * implements it and returns null when a call fails.
 */
package prinenix

import com.bytedance.janus.mobile.BaseResponse
import repository.BaseService
import seller.GetShopPrineNixData

interface PrineNixOperator: BaseService {

    suspend fun getShopPrineNix(sellerId : String) : GetShopPrineNixData?

    suspend fun setShopPrineNix(sellerId: String,toggleOn: Boolean,startTime: String, endTime: String) : BaseResponse<Any>?
}
