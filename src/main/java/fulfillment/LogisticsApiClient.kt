/*
 * Declares three fulfillment endpoints: fetching seller shipping setting options, listing logistic
 * details for a main order, and generating a shipping document. Each method returns an unexecuted
 * Call whose BaseResponse carries ShippingOptions, ListLogisticDetailData or GenShippingDocData,
 * and the caller must execute or enqueue it. The two nested request classes are sent as JSON
 * bodies.
 */
package fulfillment

import app.shipping.DocumentType
import app.shipping.PaperSize
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import fulfillment.data.ShippingOptions
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.google.gson.annotations.SerializedName

interface LogisticsApiClient {
    @POST("/api/app/fulfillment/shipping/options")
    fun getSellerShippingSettingOptions(
        @Body getSellerShippingOptionsRequest: GetSellerShippingOptionsRequest
    ): Call<BaseResponse<ShippingOptions>>

    /**
     * Each fulfill unit id becomes its own fulfill_unit_ids query parameter, and a null type
     * leaves that parameter out of the URL.
     */
    @GET("/api/app/fulfillment/logistic_detail/list")
    fun listLogisticDetail(
        @Query("main_order_id") mainOrderId: String,
        @Query("type") type: Int?,
        @Query("fulfill_unit_ids") fulfillUnitIds: List<String>
    ): Call<BaseResponse<ListLogisticDetailData>>

    @POST("/api/app/fulfillment/shipping_doc/generate")
    fun genShippingDoc(@Body genShippingDocRequest: GenShippingDocRequest): Call<BaseResponse<GenShippingDocData>>

    data class GetSellerShippingOptionsRequest(@SerializedName("version") private var version: Int)

    /**
     * The SerializedName names form the request body, so renaming a property does not change what is
     * sent.
     */
    data class GenShippingDocRequest(
        @SerializedName("main_order_list")
        private var mainOrderList: List<MainOrder>,
        @SerializedName("supplier_id")
        private var supplierId: String?,
        @SerializedName("fulfill_unit_id_list")
        private var fulfillUnitIdList: List<String>,
        @SerializedName("content_type_list")
        private var contentTypeList: List<DocumentType>,
        @SerializedName("template_type")
        private var templateType: PaperSize,
    )
}
