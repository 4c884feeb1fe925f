package fulfillment

import app.shipping.DocumentType
import app.shipping.PaperSize
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import fulfillment.data.ShippingOptions
import retrofit2.http.Body as BodyParam
import retrofit2.http.GET as HttpGet
import retrofit2.http.POST as HttpPost
import retrofit2.http.Query as QueryParam
import com.google.gson.annotations.SerializedName as JsonKey

interface LogisticsApiClient {
    @HttpPost("/api/app/fulfillment/shipping/options")
    fun getSellerShippingSettingOptions(
        @BodyParam getSellerShippingOptionsRequest: GetSellerShippingOptionsRequest
    ): Call<BaseResponse<ShippingOptions>>

    /**
     * The fulfill_unit_ids list is sent as a query parameter; type may be null.
     */
    @HttpGet("/api/app/fulfillment/logistic_detail/list")
    fun listLogisticDetail(
        @QueryParam("main_order_id") mainOrderId: String,
        @QueryParam("type") type: Int?,
        @QueryParam("fulfill_unit_ids") fulfillUnitIds: List<String>
    ): Call<BaseResponse<ListLogisticDetailData>>

    @HttpPost("/api/app/fulfillment/shipping_doc/generate")
    fun genShippingDoc(@BodyParam genShippingDocRequest: GenShippingDocRequest): Call<BaseResponse<GenShippingDocData>>

    /**
     * Fields are private because these requests are only built and serialized, never read back.
     */
    data class GetSellerShippingOptionsRequest(@JsonKey("version") private var version: Int)

    /**
     * The JsonKey names form the request body, so renaming a property does not change what is
     * sent.
     */
    data class GenShippingDocRequest(
        @JsonKey("main_order_list")
        private var mainOrderList: List<MainOrder>,
        @JsonKey("supplier_id")
        private var supplierId: String?,
        @JsonKey("fulfill_unit_id_list")
        private var fulfillUnitIdList: List<String>,
        @JsonKey("content_type_list")
        private var contentTypeList: List<DocumentType>,
        @JsonKey("template_type")
        private var templateType: PaperSize,
    )
}
