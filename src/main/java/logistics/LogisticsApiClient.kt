/*
 * Declares two POST endpoints: each sends its request data class as a JSON body under the
 * SerializedName keys and returns a Call whose body is BaseResponse wrapping the matching data
 * class.
 */
package logistics

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import logisticsmodel.DistrictsType
import logisticsmodel.RequestSource
import logistics.data.OrderSKU
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

interface LogisticsApiClient {
    @POST("/api/app/logistics/logistics_service/get_subscribable_service")
    fun getSellerSubscribableService(
        @Body getSellerSubscribableServiceForAppRequest: GetSellerSubscribableServiceForAppRequest
    ): Call<BaseResponse<GetSellerSubscribableForAppData>>

    @POST("/api/app/logistics/district/list")
    fun listDistricts(
        @Body listDistrictsRequest: ListDistrictsRequest
    ): Call<BaseResponse<ListDistrictsData>>

    data class GetSellerSubscribableServiceForAppRequest(
        @SerializedName("only_default_warehouse")
        val onlyDefaultWarehouse: Boolean? = null
    )

    /**
     * orderSkus and geonameIds must be given, while the other three are nullable but have no
     * default, so callers pass them explicitly.
     */
    data class ListDistrictsRequest(
        @SerializedName("order_skus")
        val orderSkus: List<OrderSKU>,
        @SerializedName("geoname_ids")
        val geonameIds: List<String>,
        @SerializedName("num_level")
        val numLevel: Int?,
        @SerializedName("get_districts_type")
        val getDistrictsType: DistrictsType?,
        @SerializedName("source")
        val source: RequestSource?
    )
}
