/*
 * Declares the client's HTTP contract with a seller-side backend as a Retrofit-style interface.
 * Each annotated method maps to one GET or POST path, and the nested data classes are the JSON
 * bodies that the POST methods send. Every method returns an unexecuted Call whose body is parsed
 * into BaseResponse wrapping an endpoint-specific payload, so nothing is sent until the caller
 * runs the Call. GET methods carry all input as query parameters, while POST methods take one body
 * object keyed by the Gson SerializedName names given here. The interface holds no state and
 * imposes no call order.
 */
package client

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call

import faq.FeedbackCommonFeedbackListV3GetResponseData

import com.google.gson.annotations.SerializedName

import im.cs.shop.serv.Attachment
import ticket.CreateTicketResponseData
import ticket.GetArbitrationTicketResponseData
import app.welrilix.RedDot
import ticket.ReplyListResp
import ticket.SellerSearchConditionVo
import ticket.SortConditionVO
import ticket.TicketDetail
import ticket.TicketListResp

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import enums.ActionType
import model.BizId
import enums.ChannelType
import model.MessageCategory
import enums.Platform
import message.ShopGroupType
import message.ShopGroupVersion

/**
 * Method signatures here are the wire format. Renaming a Kotlin parameter is harmless, but
 * changing a path, a Query name or a SerializedName key changes what the server receives.
 */
interface ClientApiClient {
  /**
   * faqTypes is a list query, so Retrofit repeats the key once per element: listOf("a", "b")
   * becomes faq_types=a&faq_types=b, and an empty list adds no faq_types at all. A null country or
   * lang is left out of the URL. The payload type is nullable, so a response may decode with no
   * data.
   */
  @GET("/api/app/feedback/3/common_feedback_list")
  fun feedbackCommonFeedbackListV3Get(
    @Query("app_key") appKey: String,
    @Query("entrance") entrance: String,
    @Query("country") country: String?,
    @Query("lang") lang: String?,
    @Query("faq_types") faqTypes: List<String>,
  ): Call<BaseResponse<FeedbackCommonFeedbackListV3GetResponseData?>>

  /**
   * The payload is typed Any, so no structured result is decoded for callers; only the response
   * envelope is returned.
   */
  @POST("/api/app/seller/reach/upsert_ctrl_cfg_of_user")
  fun upsertCtrlCfgOfUser(@Body req: UpsertCtrlCfgOfUserRequest): Call<BaseResponse<Any>>

  /**
   * channelTypeList repeats channel_type_list once per element, and categoryV is dropped from the
   * query when null.
   */
  @GET("/api/app/seller/reach/get_ctrl_cfg_of_user")
  fun getCtrlCfgOfUser(
    @Query("channel_type_list") channelTypeList: List<Long>,
    @Query("category_v") categoryV: Long?
  ): Call<BaseResponse<GetCtrlCfgOfUserData>>

  /**
   * Default null arguments let callers pass only the module or seller they need. Retrofit omits
   * null query parameters, so appHome() with no arguments requests the path with no query string.
   */
  @GET("/api/app/seller/home")
  fun appHome(
    @Query("module") module: Int? = null,
    @Query("seller_id") sellerId: String? = null
  ): Call<BaseResponse<AppHomeData>>

  @GET("/api/app/seller/settings")
  fun appSettings(): Call<BaseResponse<AppSettingsData>>

  /**
   * messageId is required while bizId is nullable; a null bizId is omitted rather than sent empty.
   */
  @GET("/api/app/seller/messagev2/get")
  fun getMessageV2(
    @Query("message_id") messageId: String,
    @Query("biz_id") bizId: Int?,
  ): Call<BaseResponse<GetMessageDataV2>>

  /**
   * Takes the same parameters and decodes the same AppHomeData as appHome, but on the home_v2
   * path, so switching between them changes only the route.
   */
  @GET("/api/app/seller/home_v2")
  fun appHomeV2(
    @Query("module") module: Int? = null,
    @Query("seller_id") sellerId: String? = null
  ): Call<BaseResponse<AppHomeData>>

  /**
   * Same payload type as appSettings, on the settings_v2 path.
   */
  @GET("/api/app/seller/settings_v2")
  fun appSettingsV2(): Call<BaseResponse<AppSettingsData>>

  /**
   * A single-message lookup keyed by a query named id, decoded into GetMessageData rather than
   * GetMessageDataV2.
   */
  @GET("/api/app/seller/message/get")
  fun getMessage(@Query("id") id: String): Call<BaseResponse<GetMessageData>>

  @GET("/api/app/seller/message/get_shop_group_config")
  fun getShopGroupConfig(): Call<BaseResponse<GetShopGroupConfigData>>

  /**
   * Every filter after bizId defaults to null and is omitted unless set. Pagination uses a
   * direction, an opaque cursor string and a page size, with cursor_ts_us also passed as a String.
   * For example, listMessage(bizId = 1, paginationSize = 20) sends only
   * biz_id=1&pagination_size=20.
   */
  @GET("/api/app/seller/message/list")
  fun listMessage(
    @Query("biz_id") bizId: Int?,
    @Query("msg_type") msgType: Int? = null,
    @Query("filter_flag") filterFlag: Int? = null,
    @Query("need_msg_body") needMsgBody: Boolean? = null,
    @Query("need_refresh") needRefresh: Boolean? = null,
    @Query("msg_category_type") msgCategoryType: Long? = null,
    @Query("popup_page") popupPage: Int? = null,
    @Query("req_page") reqPage: Int? = null,
    @Query("include_cursor") includeCursor: Boolean? = null,
    @Query("language") language: String? = null,
    @Query("shop_group_type") shopGroupType: Int? = null,
    @Query("shop_group_version") shopGroupVersion: Int? = null,
    @Query("msg_region") msgRegion: String? = null,
    @Query("pagination_direction") paginationDirection: Int? = null,
    @Query("pagination_cursor") paginationCursor: String? = null,
    @Query("pagination_size") paginationSize: Int? = null,
    @Query("cursor_ts_us") cursorTsUs: String? = null,
  ): Call<BaseResponse<ListMessageData>>

  /**
   * Unlike the message-list calls, version is a non-null Int and is always sent. tsUsFrom is a
   * Long here rather than the String used for cursor_ts_us elsewhere.
   */
  @GET("/api/app/seller/outreach/task_message/pull")
  fun pullTaskMsgByCategory(
    @Query("biz_id") bizId: Int?,
    @Query("req_page") reqPage: Int?,
    @Query("ts_us_from") tsUsFrom: Long?,
    @Query("version") version: Int,
  ): Call<BaseResponse<PullTaskMsgByCategoryData>>

  /**
   * templateId and version are required, and no parameter has a default, so every caller must pass
   * each argument, using null for the optional ones.
   */
  @GET("/api/app/seller/outreach/task_message/list")
  fun listTaskMsg(
    @Query("biz_id") bizId: Int?,
    @Query("template_id") templateId: String,
    @Query("language") language: String?,
    @Query("include_cursor") includeCursor: Boolean?,
    @Query("msg_category_type") msgCategoryType: Long?,
    @Query("pagination_direction") paginationDirection: Int?,
    @Query("pagination_cursor") paginationCursor: String?,
    @Query("pagination_size") paginationSize: Int?,
    @Query("cursor_ts_us") cursorTsUs: String?,
    @Query("version") version: Int,
  ): Call<BaseResponse<ListMessageData>>

  /**
   * Shares listTaskMsg's pagination parameters but takes no template id and adds filter_flag,
   * need_msg_body and req_page. It also has no defaults, so all twelve arguments must be supplied.
   */
  @GET("/api/app/seller/outreach/task_message/latest")
  fun listLatestTaskMsg(
    @Query("biz_id") bizId: Int?,
    @Query("filter_flag") filterFlag: Int?,
    @Query("need_msg_body") needMsgBody: Boolean?,
    @Query("msg_category_type") msgCategoryType: Long?,
    @Query("req_page") reqPage: Int?,
    @Query("language") language: String?,
    @Query("include_cursor") includeCursor: Boolean?,
    @Query("pagination_direction") paginationDirection: Int?,
    @Query("pagination_cursor") paginationCursor: String?,
    @Query("pagination_size") paginationSize: Int?,
    @Query("cursor_ts_us") cursorTsUs: String?,
    @Query("version") version: Int,
  ): Call<BaseResponse<ListMessageData>>

  /**
   * templateIds repeats template_ids once per id, so an empty list sends only version, plus biz_id
   * when non-null.
   */
  @GET("/api/app/seller/outreach/task_message/unread_get")
  fun mGetUnReadTaskMsg(
    @Query("biz_id") bizId: Int?,
    @Query("template_ids") templateIds: List<String>,
    @Query("version") version: Int,
  ): Call<BaseResponse<MGetUnReadTaskMsgData>>

  /**
   * Shop group type and version are raw Ints here, whereas ClearRedPointRequest carries the same
   * keys as ShopGroupType and ShopGroupVersion values in a body.
   */
  @GET("/api/app/seller/message/pull_by_category")
  fun pullMessageByCategoryV2(
    @Query("biz_id") bizId: Int?,
    @Query("req_page") reqPage: Int?,
    @Query("shop_group_type") shopGroupType: Int?,
    @Query("shop_group_version") shopGroupVersion: Int?,
    @Query("msg_region") msgRegion: String?,
    @Query("version") version: Int,
  ): Call<BaseResponse<PullMessageByCategoryV2Data>>

  /**
   * size bounds the request only when given. The shop-group and region filters use the same query
   * names as listMessage.
   */
  @GET("/api/app/seller/banner/list")
  fun listBannerMessage(
    @Query("biz_id") bizId: Int?,
    @Query("msg_type") msgType: Int? = null,
    @Query("size") size: Int? = null,
    @Query("shop_group_type") shopGroupType: Int? = null,
    @Query("shop_group_version") shopGroupVersion: Int? = null,
    @Query("msg_region") msgRegion: String? = null,
  ): Call<BaseResponse<ListBannerMessageData>>

  /**
   * popupPage is sent under the same popup_page key that reportPopupMessage uses.
   */
  @GET("/api/app/seller/popup/list")
  fun listPopupMessage(
    @Query("biz_id") bizId: Int?,
    @Query("popup_page") popupPage: Int? = null,
    @Query("msg_type") msgType: Int? = null,
    @Query("shop_group_type") shopGroupType: Int? = null,
    @Query("shop_group_version") shopGroupVersion: Int? = null,
    @Query("msg_region") msgRegion: String? = null,
  ): Call<BaseResponse<ListPopupMessageData>>

  /**
   * The payload is Any, so whatever data the pull returns is not decoded into a typed result.
   */
  @GET("/api/app/seller/message/pull")
  fun pullMessage(
    @Query("biz_id") bizId: Int?,
    @Query("shop_group_type") shopGroupType: Int?,
    @Query("shop_group_version") shopGroupVersion: Int?,
    @Query("msg_region") msgRegion: String?,
  ): Call<BaseResponse<Any>>

  /**
   * Reporting goes through a GET whose effect rides entirely on query parameters. platform is a
   * raw Int here, whereas ClearRedPointRequest uses the Platform type.
   */
  @GET("/api/app/seller/message/report_banner")
  fun reportBanner(
    @Query("biz_id") bizId: Int?,
    @Query("msg_id") msgId: String,
    @Query("platform") platform: Int?,
  ): Call<BaseResponse<Any>>

  /**
   * Only bizId, popupPage and msgId lack defaults; platform, path and buttonType are sent only
   * when non-null.
   */
  @GET("/api/app/seller/message/report_popup")
  fun reportPopupMessage(
    @Query("biz_id") bizId: Int?,
    @Query("popup_page") popupPage: Int?,
    @Query("msg_id") msgId: String,
    @Query("platform") platform: Int? = null,
    @Query("path") path: String? = null,
    @Query("button_type") buttonType: Int? = null,
  ): Call<BaseResponse<Any>>

  /**
   * The body's messageId is a list, so one request can mark several messages read.
   */
  @POST("/api/app/seller/message/mark_read")
  fun markMessageRead(@Body req: MarkMessageReadRequest): Call<BaseResponse<Any>>

  /**
   * Marks messages read by category or category type and an anchor timestamp, instead of by ids.
   */
  @POST("/api/app/seller/message/batch_mark_read")
  fun batchMarkRead(@Body req: BatchMarkReadRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/message/clear_red_point")
  fun clearRedPoint(@Body req: ClearRedPointRequest): Call<BaseResponse<Any>>

  /**
   * version defaults to null, so isLDURegion() sends no query parameter.
   */
  @GET("/api/app/seller/is_ldu_region/get")
  fun isLDURegion(@Query("version") version: String? = null): Call<BaseResponse<IsLDURegionData>>

  @POST("/api/app/seller/message/focus_config/set")
  fun setFocusConfig(@Body req: SetFocusConfigRequest): Call<BaseResponse<Any>>

  /**
   * This and the next two token endpoints take no parameters and differ only by path and payload
   * type.
   */
  @GET("/api/app/multimedia/image/upload_token/get")
  fun getAppImageUploadToken(): Call<BaseResponse<GetAppImageUploadTokenData>>

  @GET("/api/app/multimedia/image/common_upload_token/get")
  fun getImageUploadToken(): Call<BaseResponse<GetImageUploadTokenData>>

  @GET("/api/app/multimedia/file/upload_token/get")
  fun getFileUploadToken(): Call<BaseResponse<GetFileUploadTokenData>>

  /**
   * needRemoveUserId is nullable but has no default, so callers must pass null explicitly to omit
   * it.
   */
  @GET("/api/app/multimedia/video/upload_token/get")
  fun getVideoUploadToken(@Query("need_remove_user_id") needRemoveUserId: Boolean?): Call<BaseResponse<GetVideoUploadTokenData>>

  /**
   * width and height are non-null Ints and always sent; for example, getImage(uri, 200, 100) adds
   * width=200&height=100 alongside image_uri.
   */
  @GET("/api/app/multimedia/image/get")
  fun getImage(
    @Query("image_uri") imageUri: String,
    @Query("width") width: Int,
    @Query("height") height: Int,
  ): Call<BaseResponse<GetImageData>>

  /**
   * videoId is required and sent as video_id on a GET.
   */
  @GET("/api/app/multimedia/upload_completion/notify")
  fun notifyUploadCompletion(@Query("video_id") videoId: String): Call<BaseResponse<NotifyUploadCompletionData>>

  /**
   * The payload is Any?, so a response whose data is null still fits the declared type.
   */
  @POST("/api/app/seller/shop/timezone/update")
  fun updateShopTimeZone(@Body req: UpdateShopTimeZoneRequest): Call<BaseResponse<Any?>>

  @POST("/api/app/seller/outreach/report_exposure")
  fun reportExposure(@Body req: ReportExposureRequest): Call<BaseResponse<Any?>>

  @POST("/api/app/seller/outreach/report_complete")
  fun reportComplete(@Body req: ReportCompleteRequest): Call<BaseResponse<Any?>>

  @POST("/api/app/seller/outreach/task_message/report_action")
  fun reportAction(@Body req: ReportActionRequest): Call<BaseResponse<Any?>>

  /**
   * Every ticket endpoint POSTs a JSON body with camelCase keys, unlike the snake_case keys of the
   * seller message requests.
   */
  @POST("/api/app/ticket/v2/create_ticket")
  fun postApiTicketV2CreateTicket(@Body req: PostApiTicketV2CreateTicketRequest): Call<BaseResponse<CreateTicketResponseData>>

  /**
   * The request scopes the lookup by a list of shop ids and an optional order id and red-dot type,
   * and the result decodes as RedDot.
   */
  @POST("/api/app/ticket/v2/newest_reply")
  fun postApiTicketV2NewestReply(@Body req: PostApiTicketV2NewestReplyRequest): Call<BaseResponse<RedDot>>

  /**
   * Ticket lists page by pageNo and pageSize instead of the cursor scheme used by the message
   * lists.
   */
  @POST("/api/app/ticket/v2/ticket_list")
  fun postApiTicketV2TicketList(@Body req: PostApiTicketV2TicketListRequest): Call<BaseResponse<TicketListResp>>

  @POST("/api/app/ticket/v2/ticket_detail")
  fun postApiTicketV2TicketDetail(@Body req: PostApiTicketV2TicketDetailRequest): Call<BaseResponse<TicketDetail>>

  @POST("/api/app/ticket/v2/reply_list")
  fun postApiTicketV2ReplyList(@Body req: PostApiTicketV2ReplyListRequest): Call<BaseResponse<ReplyListResp>>

  @POST("/api/app/ticket/v2/resolve_ticket")
  fun postApiTicketV2ResolveTicket(@Body req: PostApiTicketV2ResolveTicketRequest): Call<BaseResponse<Any?>>

  /**
   * The payload type is nullable, so a successful call may return no arbitration data.
   */
  @POST("/api/app/ticket/v2/arbitration_ticket_detail")
  fun postApiTicketV2ArbitrationTicketDetail(@Body req: PostApiTicketV2GetArbitrationRequest): Call<BaseResponse<GetArbitrationTicketResponseData?>>

  /**
   * message_id serializes as a JSON array even for one id: listOf("m1") is sent as ["m1"].
   */
  data class MarkMessageReadRequest(
    @SerializedName("biz_id") val bizId: BizId,
    @SerializedName("message_id") val messageId: List<String>,
  )

  /**
   * category and msgCategoryType are both nullable, so callers choose which filter to send.
   * anchorMsgTs is a String timestamp.
   */
  data class BatchMarkReadRequest(
    @SerializedName("biz_id") val bizId: BizId,
    @SerializedName("category") val category: MessageCategory?,
    @SerializedName("anchor_msg_ts") val anchorMsgTs: String?,
    @SerializedName("msg_category_type") val msgCategoryType: Long?,
  )

  /**
   * The fields are var, so a request can be built and then adjusted before sending; only bizId is
   * non-null.
   */
  data class ClearRedPointRequest(
    @SerializedName("biz_id") var bizId: BizId,
    @SerializedName("platform") var platform: Platform?,
    @SerializedName("shop_group_type") var shopGroupType: ShopGroupType?,
    @SerializedName("shop_group_version") var shopGroupVersion: ShopGroupVersion?,
  )

  /**
   * focusConfigs is a list of Long values, and version is required in the body.
   */
  data class SetFocusConfigRequest(
    @SerializedName("biz_id") var bizId: BizId,
    @SerializedName("focus_configs") var focusConfigs: List<Long>,
    @SerializedName("version") var version: Int,
  )

  /**
   * timezoneName is the only field and is required.
   */
  data class UpdateShopTimeZoneRequest(
    @SerializedName("timezone_name") val timezoneName: String,
  )

  /**
   * All fields default to null, so PostApiTicketV2GetArbitrationRequest() with no arguments builds
   * a request with every field unset.
   */
  data class PostApiTicketV2GetArbitrationRequest(
    @SerializedName("ticketId") val ticketId: String? = null,
    @SerializedName("clientType") val clientType: Int? = null,
    @SerializedName("appId") val appId: Long? = null,
    @SerializedName("shopId") val shopId: String? = null,
    @SerializedName("onlyRedDot") val onlyRedDot: Boolean? = null,
  )

  /**
   * Exposure and completion reports both key by msg_id plus a ChannelType.
   */
  data class ReportExposureRequest(
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("channel_type") val channelType: ChannelType,
  )

  /**
   * isPrimaryButton and path default to null, so ReportCompleteRequest(id, channel) is enough when
   * no button or path detail applies.
   */
  data class ReportCompleteRequest(
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("channel_type") val channelType: ChannelType,
    @SerializedName("is_primary_button") val isPrimaryButton: Boolean? = null,
    @SerializedName("path") val path: String? = null,
  )

  /**
   * templateIds is a list, so one action report can cover several task templates. reportTimestamp
   * is an optional String.
   */
  data class ReportActionRequest(
    @SerializedName("biz_id") var bizId: BizId,
    @SerializedName("action_type") var actionType: ActionType,
    @SerializedName("template_ids") var templateIds: List<String>,
    @SerializedName("channel_type") var channelType: ChannelType?,
    @SerializedName("report_timestamp") var reportTimestamp: String?,
    @SerializedName("version") var version: Int,
  )

  /**
   * The configs are wrapped in a cfgs array, and an empty list still produces a cfgs key holding
   * an empty array.
   */
  data class UpsertCtrlCfgOfUserRequest(
    @SerializedName("cfgs") val cfgs: List<UserCtrlCfg>,
  )

  /**
   * Only title, content, countryCode, clientType and attachmentList are non-null, so
   * attachmentList must be passed even when empty. client is a separate nullable Int alongside
   * clientType.
   */
  data class PostApiTicketV2CreateTicketRequest(
    @SerializedName("accessLanguage") var accessLanguage: String?,
    @SerializedName("appId") var appId: String?,
    @SerializedName("attachmentList") var attachmentList: List<Attachment>,
    @SerializedName("categoryId") var categoryId: String?,
    @SerializedName("clientType") var clientType: Int,
    @SerializedName("content") var content: String,
    @SerializedName("countryCode") var countryCode: String,
    @SerializedName("orderId") var orderId: String?,
    @SerializedName("originTicketNum") var originTicketNum: String?,
    @SerializedName("packageId") var packageId: String?,
    @SerializedName("qrId") var qrId: String?,
    @SerializedName("shopId") var shopId: String?,
    @SerializedName("shopName") var shopName: String?,
    @SerializedName("title") var title: String,
    @SerializedName("reverseOrderId") var reverseOrderId: String?,
    @SerializedName("client") var client: Int?,
    @SerializedName("entrance") var entrance: String?,
  )

  /**
   * shopIdList holds Long ids, while the other ticket requests carry shopId as a String.
   */
  data class PostApiTicketV2NewestReplyRequest(
    @SerializedName("clientType") var clientType: Int?,
    @SerializedName("orderId") var orderId: String?,
    @SerializedName("redDotType") var redDotType: Int?,
    @SerializedName("shopIdList") var shopIdList: List<Long>,
  )

  /**
   * sortConditionList is required but may be empty. needUnreadCount and needUnreadList are
   * optional flags.
   */
  data class PostApiTicketV2TicketListRequest(
    @SerializedName("clientType") var clientType: Int,
    @SerializedName("countryCode") var countryCode: String,
    @SerializedName("orderId") var orderId: String?,
    @SerializedName("pageNo") var pageNo: Int,
    @SerializedName("pageSize") var pageSize: Int,
    @SerializedName("sellerSearchCondition") var sellerSearchCondition: SellerSearchConditionVo?,
    @SerializedName("sortConditionList") var sortConditionList: List<SortConditionVO>,
    @SerializedName("needUnreadCount") var needUnreadCount: Boolean?,
    @SerializedName("needUnreadList") var needUnreadList: Boolean?,
  )

  /**
   * ticketNum defaults to null, so the detail request, like the reply-list request below, can be
   * built with no arguments.
   */
  data class PostApiTicketV2TicketDetailRequest(
    @SerializedName("ticketNum") val ticketNum: String? = null,
  )

  data class PostApiTicketV2ReplyListRequest(
    @SerializedName("ticketNum") val ticketNum: String? = null,
  )

  /**
   * Unlike the detail and reply-list requests, ticketNum is non-null here, so a resolve request
   * always names a ticket.
   */
  data class PostApiTicketV2ResolveTicketRequest(
    @SerializedName("ticketNum") var ticketNum: String,
  )
}
