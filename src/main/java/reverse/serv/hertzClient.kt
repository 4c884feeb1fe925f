/*
 * Declares the HTTP endpoints a seller client uses for reverse (return and refund) order actions
 * and lookups, and for trade order listing, ready-to-ship, refund, export, tagging, buyer info and
 * pickup configuration, together with the JSON bodies those endpoints take. Each method builds a
 * Call wrapping a BaseResponse with a typed payload, and nothing is sent until the caller executes
 * or enqueues that Call. POST methods send one nested data class as the body, whose property names
 * are mapped to snake_case keys by @SerializedName. GET methods send their arguments as query
 * parameters instead.
 */
package reverse.serv

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.google.gson.annotations.SerializedName
import app.order.enums.OrderSubTab
import app.order.enums.OrderTab
import ordertype.DataType
import attachment.FileType
import ordertype.PaginationType
import ordertype.RangeType
import ordertype.RequestType
import ordertype.RtsType
import ordertype.SheetType
import app.order.model.ReturnRefundStatus
import reverse.data.ListCondition

/**
 * 逆向订单纬度接口
 */
public interface hertzClient {
    /**
     * 逆向 - 拒绝买家发起的退货申请
     */
    @POST("/api/app/reverse/orders/actions/return_apply_reject")
    public fun actionReturnApplyReject(
        @Body actionReturnApplyRejectRequest: ActionReturnApplyRejectRequest,
    ): Call<BaseResponse<ActionReturnApplyRejectData?>>

    /**
     * 逆向 - 同意买家的退货申请
     */
    @POST("/api/app/reverse/orders/actions/return_apply_accept")
    public fun actionReturnApplyAccept(
        @Body actionReturnApplyAcceptRequest: ActionReturnApplyAcceptRequest,
    ): Call<BaseResponse<ActionReturnApplyAcceptData?>>

    /**
     * 逆向 - 拒绝买家已发货的退货包裹
     */
    @POST("/api/app/reverse/orders/actions/return_parcel_reject")
    public fun actionReturnParcelReject(
        @Body actionReturnParcelRejectRequest: ActionReturnParcelRejectRequest,
    ): Call<BaseResponse<ActionReturnParcelRejectData?>>

    /**
     * 逆向 - 确认收到买家发出的退货包裹
     */
    @POST("/api/app/reverse/orders/actions/return_parcel_accept")
    public fun actionReturnParcelAccept(
        @Body actionReturnParcelAcceptRequest: ActionReturnParcelAcceptRequest,
    ): Call<BaseResponse<ActionReturnParcelAcceptData?>>

    /**
     * Takes the same body shape as the accept actions, just the reverse main order id, and expects
     * an ActionDelayReceivingData payload.
     */
    @POST("/api/app/reverse/orders/actions/delay_receiving")
    public fun actionDelayReceiving(
        @Body actionDelayReceivingRequest: ActionDelayReceivingRequest,
    ): Call<BaseResponse<ActionDelayReceivingData?>>

    /**
     * 逆向 - 获取正向主订单信息
     */
    @GET("/api/app/trade/orders/get")
    public fun getSellerMainOrder(
        @Query("main_order_id") mainOrderId: String,
        @Query("request_type") requestType: Int?,
    ): Call<BaseResponse<GetSellerMainOrderData?>>

    /**
     * 逆向 - 获取逆向订单详情
     */
    @GET("/api/app/reverse/orders/get")
    public fun getSellerReverseMainOrderDetail(
        @Query("reverse_main_order_id") reverseMainOrderId: String,
    ): Call<BaseResponse<GetReverseMainOrderDetailData?>>

    /**
     * 逆向 - 主订单列表请求
     */
    @POST("/api/app/reverse/orders/list")
    public fun listSellerReverseMainOrders(
        @Body listSellerReverseMainOrdersRequest: ListSellerReverseMainOrdersRequest,
    ): Call<BaseResponse<ListSellerReverseMainOrdersData?>>

    /**
     * Lists trade main orders rather than reverse ones; paging and filters come entirely from the
     * ListSellerMainOrdersRequest body.
     */
    @POST("/api/app/trade/orders/list")
    public fun listSellerMainOrders(
        @Body listSellerMainOrdersRequest: ListSellerMainOrdersRequest,
    ): Call<BaseResponse<ListSellerMainOrdersData?>>

    /**
     * Fetches the lines of one main order, using the same tab, sub tab and list condition as the
     * list screen that produced it.
     */
    @POST("/api/app/trade/orders/order_lines/list")
    public fun listSellerOrderLines(
        @Body listSellerOrderLinesRequest: ListSellerOrderLinesRequest,
    ): Call<BaseResponse<ListSellerOrderLinesData?>>

    /**
     * Submits the ready-to-ship request, a list of RTSMainOrder entries plus an optional rts type.
     */
    @POST("/api/app/trade/orders/rts")
    public fun rTSSellerOrders(
        @Body rTSSellerOrdersRequest: RTSSellerOrdersRequest,
    ): Call<BaseResponse<RTSSellerOrdersData?>>

    /**
     * Posts the orders to check together with the current tab and filter, and expects the
     * verification result in VerifyRTSSellerOrdersData.
     */
    @POST("/api/app/trade/orders/verify_rts")
    public fun verifyRTSSellerOrders(
        @Body verifyRTSSellerOrdersRequest: VerifyRTSSellerOrdersRequest,
    ): Call<BaseResponse<VerifyRTSSellerOrdersData?>>

    /**
     * Submits the refund itself; refundSellerOrdersPreview takes the same RefundItem list together
     * with the list filter context instead of a reason and evidence.
     */
    @POST("/api/app/trade/orders/refund")
    public fun refundSellerOrders(
        @Body refundSellerOrdersRequest: RefundSellerOrdersRequest,
    ): Call<BaseResponse<RefundSellerOrdersData?>>

    /**
     * Previews a refund for the given items, and its body carries the tab, sub tab and list
     * condition alongside them.
     */
    @POST("/api/app/trade/orders/refund_preview")
    public fun refundSellerOrdersPreview(
        @Body refundSellerOrdersPreviewRequest: RefundSellerOrdersPreviewRequest,
    ): Call<BaseResponse<RefundSellerOrdersPreviewData?>>

    /**
     * Sends selected main orders with their line results plus the active filter, and expects
     * ListSellerOrderIndexData back.
     */
    @POST("/api/app/trade/orders/order_index/list")
    public fun listSellerOrderIndex(
        @Body listSellerOrderIndexRequest: ListSellerOrderIndexRequest,
    ): Call<BaseResponse<ListSellerOrderIndexData?>>

    /**
     * Requests an export of orders matching the tab and filter, with file naming and format
     * options set in ExportSellerMainOrdersRequest.
     */
    @POST("/api/app/trade/orders/export")
    public fun exportSellerMainOrders(
        @Body exportSellerMainOrdersRequest: ExportSellerMainOrdersRequest,
    ): Call<BaseResponse<ExportSellerMainOrdersData?>>

    @GET("/api/app/trade/orders/download")
    public fun downloadSellerMainOrders(
        @Query("file_key") fileKey: String?,
        @Query("file_export_id") fileExportId: String?,
    ): Call<BaseResponse<SellerDownloadData?>>

    /**
     * The body holds only main order ids, unlike rTSSellerOrders, which sends structured
     * RTSMainOrder entries.
     */
    @POST("/api/app/trade/orders/confirm_rts")
    public fun confirmRTSSellerOrders(
        @Body confirmRTSSellerOrdersRequest: ConfirmRTSSellerOrdersRequest,
    ): Call<BaseResponse<ConfirmRTSSellerOrdersData?>>

    /**
     * The payload type is Any, so callers get untyped data and must cast it to use it.
     */
    @POST("/api/app/trade/orders/tag")
    public fun setOrderTag(
        @Body setOrderTagRequest: SetOrderTagRequest,
    ): Call<BaseResponse<Any>>

    /**
     * A POST that sends no body; the export records come back in SellerExportRecordData.
     */
    @POST("/api/app/trade/orders/export/list")
    public fun listSellerExportRecords(): Call<BaseResponse<SellerExportRecordData?>>

    /**
     * Takes no arguments and returns the shipment provider patterns in a single
     * ShipmentProviderPattern payload.
     */
    @GET("/api/app/trade/orders/shipment_patterns")
    public fun listShipmentProviderPattern(): Call<BaseResponse<ShipmentProviderPattern?>>

    /**
     * A GET keyed only by main order id, sent as a required query parameter.
     */
    @GET("/api/app/trade/orders/order_service_status/get")
    public fun getUserOrderServiceStatus(
        @Query("main_order_id") mainOrderId: String,
    ): Call<BaseResponse<GetUserOrderServiceStatusData?>>

    /**
     * Looks up buyer info for a batch of main orders named by id in the body.
     */
    @POST("/api/app/trade/orders/buyer")
    public fun listMainOrderBuyerInfo(
        @Body listMainOrderBuyerInfoRequest: ListMainOrderBuyerInfoRequest,
    ): Call<BaseResponse<ListMainOrderBuyerInfoResponseData?>>

    /**
     * Requests pickup configuration for a list of PackageItem entries sent in the body.
     */
    @POST("/api/app/trade/orders/pick_up_conf")
    public fun listMainOrderPickUpConfig(
        @Body listMainOrderPickUpConfigRequest: ListMainOrderPickUpConfigRequest,
    ): Call<BaseResponse<ListMainOrderPickUpConfigResponseData?>>

    /**
     * Rejecting requires a reason key, while the seller comment is nullable; the parcel reject
     * body has the same fields but stays a separate type so each endpoint's body type is fixed.
     */
    public data class ActionReturnApplyRejectRequest(
        @SerializedName("reverse_main_order_id")
        public val reverseMainOrderId: String,
        @SerializedName("reject_reason_key")
        public val rejectReasonKey: String,
        @SerializedName("seller_comment")
        public val sellerComment: String?,
    )

    /**
     * Accepting needs nothing but the reverse main order id.
     */
    public data class ActionReturnApplyAcceptRequest(
        @SerializedName("reverse_main_order_id")
        public val reverseMainOrderId: String,
    )

    /**
     * Same three fields as the return-apply reject body, sent to the parcel reject endpoint.
     */
    public data class ActionReturnParcelRejectRequest(
        @SerializedName("reverse_main_order_id")
        public val reverseMainOrderId: String,
        @SerializedName("reject_reason_key")
        public val rejectReasonKey: String,
        @SerializedName("seller_comment")
        public val sellerComment: String?,
    )

    /**
     * Carries only the reverse main order id, like the apply-accept body.
     */
    public data class ActionReturnParcelAcceptRequest(
        @SerializedName("reverse_main_order_id")
        public val reverseMainOrderId: String,
    )

    /**
     * Identifies the reverse order by id and nothing more.
     */
    public data class ActionDelayReceivingRequest(
        @SerializedName("reverse_main_order_id")
        public val reverseMainOrderId: String,
    )

    /**
     * Uses ReturnRefundStatus as the tab and the imported reverse.data ListCondition, not the
     * trade types used elsewhere, and all its paging fields (offset, count, cursor token and
     * search cursor) are nullable.
     */
    public data class ListSellerReverseMainOrdersRequest(
        @SerializedName("tab")
        public val tab: ReturnRefundStatus,
        @SerializedName("list_condition")
        public val listCondition: ListCondition?,
        @SerializedName("offset")
        public val offset: Int?,
        @SerializedName("count")
        public val count: Int?,
        @SerializedName("cursor_token")
        public val cursorToken: String?,
        @SerializedName("request_type")
        public val requestType: RequestType?,
        @SerializedName("search_cursor")
        public val searchCursor: String?,
    )

    /**
     * offset and count are non-nullable Int here, so they are always written to the body, while
     * token, cursor token, search cursor and pagination type are optional; the list condition is
     * named fully to avoid clashing with the imported reverse.data ListCondition.
     */
    public data class ListSellerMainOrdersRequest(
        @SerializedName("tab")
        public val tab: OrderTab,
        @SerializedName("sub_tab")
        public val subTab: OrderSubTab?,
        @SerializedName("list_condition")
        public val listCondition: trade.data.ListCondition?,
        @SerializedName("offset")
        public val offset: Int,
        @SerializedName("count")
        public val count: Int,
        @SerializedName("token")
        public val token: String?,
        @SerializedName("request_type")
        public val requestType: RequestType?,
        @SerializedName("cursor_token")
        public val cursorToken: String?,
        @SerializedName("pagination_type")
        public val paginationType: PaginationType?,
        @SerializedName("search_cursor")
        public val searchCursor: String?,
    )

    /**
     * mainOrderId selects the parent order, and tab is required while the list condition and sub
     * tab are nullable.
     */
    public data class ListSellerOrderLinesRequest(
        @SerializedName("main_order_id")
        public val mainOrderId: String,
        @SerializedName("tab")
        public val tab: OrderTab,
        @SerializedName("list_condition")
        public val listCondition: trade.data.ListCondition?,
        @SerializedName("sub_tab")
        public val subTab: OrderSubTab?,
    )

    /**
     * The orders list is required, and rtsType is nullable.
     */
    public data class RTSSellerOrdersRequest(
        @SerializedName("rts_main_orders")
        public val rtsMainOrders: List<RTSMainOrder>,
        @SerializedName("rts_type")
        public val rtsType: RtsType?,
    )

    /**
     * Pairs the orders to verify with the same tab, sub tab and list condition used for listing.
     */
    public data class VerifyRTSSellerOrdersRequest(
        @SerializedName("tab")
        public val tab: OrderTab,
        @SerializedName("list_condition")
        public val listCondition: trade.data.ListCondition?,
        @SerializedName("verify_main_orders")
        public val verifyMainOrders: List<MainOrderWithOrderLineResults>,
        @SerializedName("sub_tab")
        public val subTab: OrderSubTab?,
    )

    /**
     * cancelReason and the evidence list are non-nullable, so an empty evidence list is still sent
     * as an empty array; tab is nullable here, unlike in the preview body.
     */
    public data class RefundSellerOrdersRequest(
        @SerializedName("refund_items")
        public val refundItems: List<RefundItem>,
        @SerializedName("cancel_reason")
        public val cancelReason: SellerCancelReason,
        @SerializedName("evidence")
        public val evidence: List<String>,
        @SerializedName("request_type")
        public val requestType: RequestType?,
        @SerializedName("tab")
        public val tab: OrderTab?,
    )

    /**
     * Mirrors the refund items of RefundSellerOrdersRequest, but requires tab and omits the cancel
     * reason and evidence.
     */
    public data class RefundSellerOrdersPreviewRequest(
        @SerializedName("tab")
        public val tab: OrderTab,
        @SerializedName("list_condition")
        public val listCondition: trade.data.ListCondition?,
        @SerializedName("refund_items")
        public val refundItems: List<RefundItem>,
        @SerializedName("sub_tab")
        public val subTab: OrderSubTab?,
    )

    /**
     * Has the same shape as VerifyRTSSellerOrdersRequest, with the orders under the main_orders
     * key.
     */
    public data class ListSellerOrderIndexRequest(
        @SerializedName("tab")
        public val tab: OrderTab,
        @SerializedName("list_condition")
        public val listCondition: trade.data.ListCondition?,
        @SerializedName("main_orders")
        public val mainOrders: List<MainOrderWithOrderLineResults>,
        @SerializedName("sub_tab")
        public val subTab: OrderSubTab?,
    )

    /**
     * tab and fileName are required, and every format and range option (file, sheet, data and
     * range type, and the title notation flag) is nullable.
     */
    public data class ExportSellerMainOrdersRequest(
        @SerializedName("tab")
        public val tab: OrderTab,
        @SerializedName("list_condition")
        public val listCondition: trade.data.ListCondition?,
        @SerializedName("file_name")
        public val fileName: String,
        @SerializedName("file_type")
        public val fileType: FileType?,
        @SerializedName("sheet_type")
        public val sheetType: SheetType?,
        @SerializedName("sub_tab")
        public val subTab: OrderSubTab?,
        @SerializedName("data_type")
        public val dataType: DataType?,
        @SerializedName("range_type")
        public val rangeType: RangeType?,
        @SerializedName("need_title_notation")
        public val needTitleNotation: Boolean?,
    )

    /**
     * Only the list of main order ids is sent.
     */
    public data class ConfirmRTSSellerOrdersRequest(
        @SerializedName("main_order_ids")
        public val mainOrderIds: List<String>,
    )

    /**
     * Carries main order ids and order line ids as two separate lists, with a nullable tag flag.
     */
    public data class SetOrderTagRequest(
        @SerializedName("main_order_ids")
        public val mainOrderIds: List<String>,
        @SerializedName("order_line_ids")
        public val orderLineIds: List<String>,
        @SerializedName("tag_flag")
        public val tagFlag: Boolean?,
    )

    /**
     * The ids of the main orders whose buyer info is requested.
     */
    public data class ListMainOrderBuyerInfoRequest(
        @SerializedName("main_order_ids")
        public val mainOrderIds: List<String>,
    )

    /**
     * The package items are sent under the pkg_items key.
     */
    public data class ListMainOrderPickUpConfigRequest(
        @SerializedName("pkg_items")
        public val pkgItems: List<PackageItem>,
    )
}
