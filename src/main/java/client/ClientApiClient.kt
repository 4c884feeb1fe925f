package client

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call

import faq.FeedbackCommonFeedbackListV3GetResponseData

import com.google.gson.annotations.SerializedName as c_2

import im.cs.shop.serv.Attachment
import ticket.CreateTicketResponseData
import ticket.GetArbitrationTicketResponseData
import app.welrilix.RedDot
import ticket.ReplyListResp
import ticket.SellerSearchConditionVo
import ticket.SortConditionVO
import ticket.TicketDetail
import ticket.TicketListResp

import retrofit2.http.Body as b_2
import retrofit2.http.GET as h_2
import retrofit2.http.POST as t_2
import retrofit2.http.Query as z_2

import enums.ActionType
import model.BizId
import enums.ChannelType
import model.MessageCategory
import enums.Platform
import message.ShopGroupType
import message.ShopGroupVersion

interface ClientApiClient {
  /**
   * faqTypes is a non-null list, so a caller with no types passes an empty list rather than null.
   */
  @h_2("/api/app/feedback/3/common_feedback_list")
  fun feedbackCommonFeedbackListV3Get(
    @z_2("app_key") appKey: String,
    @z_2("entrance") entrance: String,
    @z_2("country") country: String?,
    @z_2("lang") lang: String?,
    @z_2("faq_types") faqTypes: List<String>,
  ): Call<BaseResponse<FeedbackCommonFeedbackListV3GetResponseData?>>

  @t_2("/api/app/seller/reach/upsert_ctrl_cfg_of_user")
  fun upsertCtrlCfgOfUser(@b_2 req: UpsertCtrlCfgOfUserRequest): Call<BaseResponse<Any>>

  /**
   * channelTypeList is non-null, and categoryV may be null.
   */
  @h_2("/api/app/seller/reach/get_ctrl_cfg_of_user")
  fun getCtrlCfgOfUser(
    @z_2("channel_type_list") channelTypeList: List<Long>,
    @z_2("category_v") categoryV: Long?
  ): Call<BaseResponse<GetCtrlCfgOfUserData>>

  @h_2("/api/app/seller/home")
  fun appHome(
    @z_2("module") module: Int? = null,
    @z_2("seller_id") sellerId: String? = null
  ): Call<BaseResponse<AppHomeData>>

  @h_2("/api/app/seller/settings")
  fun appSettings(): Call<BaseResponse<AppSettingsData>>

  /**
   * Keyed by "message_id" plus an optional biz_id and returns GetMessageDataV2, while getMessage
   * takes only "id" and returns GetMessageData.
   */
  @h_2("/api/app/seller/messagev2/get")
  fun getMessageV2(
    @z_2("message_id") messageId: String,
    @z_2("biz_id") bizId: Int?,
  ): Call<BaseResponse<GetMessageDataV2>>

  /**
   * Takes the same arguments and returns the same AppHomeData as appHome. Only the path differs,
   * so a caller can switch between the two without changing how it reads the result.
   */
  @h_2("/api/app/seller/home_v2")
  fun appHomeV2(
    @z_2("module") module: Int? = null,
    @z_2("seller_id") sellerId: String? = null
  ): Call<BaseResponse<AppHomeData>>

  /**
   * Returns the same AppSettingsData as appSettings, with no arguments.
   */
  @h_2("/api/app/seller/settings_v2")
  fun appSettingsV2(): Call<BaseResponse<AppSettingsData>>

  @h_2("/api/app/seller/message/get")
  fun getMessage(@z_2("id") id: String): Call<BaseResponse<GetMessageData>>

  @h_2("/api/app/seller/message/get_shop_group_config")
  fun getShopGroupConfig(): Call<BaseResponse<GetShopGroupConfigData>>

  /**
   * Every parameter except bizId has a default of null, so callers can pass a subset by name.
   * bizId is nullable but has no default, so it must still be written at each call site.
   */
  @h_2("/api/app/seller/message/list")
  fun listMessage(
    @z_2("biz_id") bizId: Int?,
    @z_2("msg_type") msgType: Int? = null,
    @z_2("filter_flag") filterFlag: Int? = null,
    @z_2("need_msg_body") needMsgBody: Boolean? = null,
    @z_2("need_refresh") needRefresh: Boolean? = null,
    @z_2("msg_category_type") msgCategoryType: Long? = null,
    @z_2("popup_page") popupPage: Int? = null,
    @z_2("req_page") reqPage: Int? = null,
    @z_2("include_cursor") includeCursor: Boolean? = null,
    @z_2("language") language: String? = null,
    @z_2("shop_group_type") shopGroupType: Int? = null,
    @z_2("shop_group_version") shopGroupVersion: Int? = null,
    @z_2("msg_region") msgRegion: String? = null,
    @z_2("pagination_direction") paginationDirection: Int? = null,
    @z_2("pagination_cursor") paginationCursor: String? = null,
    @z_2("pagination_size") paginationSize: Int? = null,
    @z_2("cursor_ts_us") cursorTsUs: String? = null,
  ): Call<BaseResponse<ListMessageData>>

  /**
   * version has no default and is non-null across the task message calls, so every caller must
   * pass it explicitly, even where every other argument may be null.
   */
  @h_2("/api/app/seller/outreach/task_message/pull")
  fun pullTaskMsgByCategory(
    @z_2("biz_id") bizId: Int?,
    @z_2("req_page") reqPage: Int?,
    @z_2("ts_us_from") tsUsFrom: Long?,
    @z_2("version") version: Int,
  ): Call<BaseResponse<PullTaskMsgByCategoryData>>

  /**
   * Unlike listMessage, none of these parameters has a default, so each call must pass every
   * argument, using null where a value is not wanted.
   */
  @h_2("/api/app/seller/outreach/task_message/list")
  fun listTaskMsg(
    @z_2("biz_id") bizId: Int?,
    @z_2("template_id") templateId: String,
    @z_2("language") language: String?,
    @z_2("include_cursor") includeCursor: Boolean?,
    @z_2("msg_category_type") msgCategoryType: Long?,
    @z_2("pagination_direction") paginationDirection: Int?,
    @z_2("pagination_cursor") paginationCursor: String?,
    @z_2("pagination_size") paginationSize: Int?,
    @z_2("cursor_ts_us") cursorTsUs: String?,
    @z_2("version") version: Int,
  ): Call<BaseResponse<ListMessageData>>

  @h_2("/api/app/seller/outreach/task_message/latest")
  fun listLatestTaskMsg(
    @z_2("biz_id") bizId: Int?,
    @z_2("filter_flag") filterFlag: Int?,
    @z_2("need_msg_body") needMsgBody: Boolean?,
    @z_2("msg_category_type") msgCategoryType: Long?,
    @z_2("req_page") reqPage: Int?,
    @z_2("language") language: String?,
    @z_2("include_cursor") includeCursor: Boolean?,
    @z_2("pagination_direction") paginationDirection: Int?,
    @z_2("pagination_cursor") paginationCursor: String?,
    @z_2("pagination_size") paginationSize: Int?,
    @z_2("cursor_ts_us") cursorTsUs: String?,
    @z_2("version") version: Int,
  ): Call<BaseResponse<ListMessageData>>

  /**
   * templateIds is a non-null list of template ids to query in one request.
   */
  @h_2("/api/app/seller/outreach/task_message/unread_get")
  fun mGetUnReadTaskMsg(
    @z_2("biz_id") bizId: Int?,
    @z_2("template_ids") templateIds: List<String>,
    @z_2("version") version: Int,
  ): Call<BaseResponse<MGetUnReadTaskMsgData>>

  @h_2("/api/app/seller/message/pull_by_category")
  fun pullMessageByCategoryV2(
    @z_2("biz_id") bizId: Int?,
    @z_2("req_page") reqPage: Int?,
    @z_2("shop_group_type") shopGroupType: Int?,
    @z_2("shop_group_version") shopGroupVersion: Int?,
    @z_2("msg_region") msgRegion: String?,
    @z_2("version") version: Int,
  ): Call<BaseResponse<PullMessageByCategoryV2Data>>

  @h_2("/api/app/seller/banner/list")
  fun listBannerMessage(
    @z_2("biz_id") bizId: Int?,
    @z_2("msg_type") msgType: Int? = null,
    @z_2("size") size: Int? = null,
    @z_2("shop_group_type") shopGroupType: Int? = null,
    @z_2("shop_group_version") shopGroupVersion: Int? = null,
    @z_2("msg_region") msgRegion: String? = null,
  ): Call<BaseResponse<ListBannerMessageData>>

  @h_2("/api/app/seller/popup/list")
  fun listPopupMessage(
    @z_2("biz_id") bizId: Int?,
    @z_2("popup_page") popupPage: Int? = null,
    @z_2("msg_type") msgType: Int? = null,
    @z_2("shop_group_type") shopGroupType: Int? = null,
    @z_2("shop_group_version") shopGroupVersion: Int? = null,
    @z_2("msg_region") msgRegion: String? = null,
  ): Call<BaseResponse<ListPopupMessageData>>

  /**
   * The response body is typed Any, so callers get no typed data from this call.
   */
  @h_2("/api/app/seller/message/pull")
  fun pullMessage(
    @z_2("biz_id") bizId: Int?,
    @z_2("shop_group_type") shopGroupType: Int?,
    @z_2("shop_group_version") shopGroupVersion: Int?,
    @z_2("msg_region") msgRegion: String?,
  ): Call<BaseResponse<Any>>

  @h_2("/api/app/seller/message/report_banner")
  fun reportBanner(
    @z_2("biz_id") bizId: Int?,
    @z_2("msg_id") msgId: String,
    @z_2("platform") platform: Int?,
  ): Call<BaseResponse<Any>>

  @h_2("/api/app/seller/message/report_popup")
  fun reportPopupMessage(
    @z_2("biz_id") bizId: Int?,
    @z_2("popup_page") popupPage: Int?,
    @z_2("msg_id") msgId: String,
    @z_2("platform") platform: Int? = null,
    @z_2("path") path: String? = null,
    @z_2("button_type") buttonType: Int? = null,
  ): Call<BaseResponse<Any>>

  @t_2("/api/app/seller/message/mark_read")
  fun markMessageRead(@b_2 req: MarkMessageReadRequest): Call<BaseResponse<Any>>

  @t_2("/api/app/seller/message/batch_mark_read")
  fun batchMarkRead(@b_2 req: BatchMarkReadRequest): Call<BaseResponse<Any>>

  @t_2("/api/app/seller/message/clear_red_point")
  fun clearRedPoint(@b_2 req: ClearRedPointRequest): Call<BaseResponse<Any>>

  /**
   * version is an optional String here, while the task message calls take a required Int version.
   */
  @h_2("/api/app/seller/is_ldu_region/get")
  fun isLDURegion(@z_2("version") version: String? = null): Call<BaseResponse<IsLDURegionData>>

  @t_2("/api/app/seller/message/focus_config/set")
  fun setFocusConfig(@b_2 req: SetFocusConfigRequest): Call<BaseResponse<Any>>

  @h_2("/api/app/multimedia/image/upload_token/get")
  fun getAppImageUploadToken(): Call<BaseResponse<GetAppImageUploadTokenData>>

  @h_2("/api/app/multimedia/image/common_upload_token/get")
  fun getImageUploadToken(): Call<BaseResponse<GetImageUploadTokenData>>

  @h_2("/api/app/multimedia/file/upload_token/get")
  fun getFileUploadToken(): Call<BaseResponse<GetFileUploadTokenData>>

  /**
   * The only upload token call that takes an argument, and it may be null.
   */
  @h_2("/api/app/multimedia/video/upload_token/get")
  fun getVideoUploadToken(@z_2("need_remove_user_id") needRemoveUserId: Boolean?): Call<BaseResponse<GetVideoUploadTokenData>>

  /**
   * width and height are non-null Ints, so a size must always be supplied with the image URI.
   */
  @h_2("/api/app/multimedia/image/get")
  fun getImage(
    @z_2("image_uri") imageUri: String,
    @z_2("width") width: Int,
    @z_2("height") height: Int,
  ): Call<BaseResponse<GetImageData>>

  @h_2("/api/app/multimedia/upload_completion/notify")
  fun notifyUploadCompletion(@z_2("video_id") videoId: String): Call<BaseResponse<NotifyUploadCompletionData>>

  /**
   * These report and update calls return BaseResponse<Any?>, so a null data payload is allowed by
   * the type.
   */
  @t_2("/api/app/seller/shop/timezone/update")
  fun updateShopTimeZone(@b_2 req: UpdateShopTimeZoneRequest): Call<BaseResponse<Any?>>

  @t_2("/api/app/seller/outreach/report_exposure")
  fun reportExposure(@b_2 req: ReportExposureRequest): Call<BaseResponse<Any?>>

  @t_2("/api/app/seller/outreach/report_complete")
  fun reportComplete(@b_2 req: ReportCompleteRequest): Call<BaseResponse<Any?>>

  @t_2("/api/app/seller/outreach/task_message/report_action")
  fun reportAction(@b_2 req: ReportActionRequest): Call<BaseResponse<Any?>>

  /**
   * Each ticket call takes a single request object as its argument rather than separate
   * parameters.
   */
  @t_2("/api/app/ticket/v2/create_ticket")
  fun postApiTicketV2CreateTicket(@b_2 req: PostApiTicketV2CreateTicketRequest): Call<BaseResponse<CreateTicketResponseData>>

  @t_2("/api/app/ticket/v2/newest_reply")
  fun postApiTicketV2NewestReply(@b_2 req: PostApiTicketV2NewestReplyRequest): Call<BaseResponse<RedDot>>

  @t_2("/api/app/ticket/v2/ticket_list")
  fun postApiTicketV2TicketList(@b_2 req: PostApiTicketV2TicketListRequest): Call<BaseResponse<TicketListResp>>

  @t_2("/api/app/ticket/v2/ticket_detail")
  fun postApiTicketV2TicketDetail(@b_2 req: PostApiTicketV2TicketDetailRequest): Call<BaseResponse<TicketDetail>>

  @t_2("/api/app/ticket/v2/reply_list")
  fun postApiTicketV2ReplyList(@b_2 req: PostApiTicketV2ReplyListRequest): Call<BaseResponse<ReplyListResp>>

  @t_2("/api/app/ticket/v2/resolve_ticket")
  fun postApiTicketV2ResolveTicket(@b_2 req: PostApiTicketV2ResolveTicketRequest): Call<BaseResponse<Any?>>

  /**
   * The data type is nullable here, unlike the other ticket calls, so callers must handle a
   * response with no data.
   */
  @t_2("/api/app/ticket/v2/arbitration_ticket_detail")
  fun postApiTicketV2ArbitrationTicketDetail(@b_2 req: PostApiTicketV2GetArbitrationRequest): Call<BaseResponse<GetArbitrationTicketResponseData?>>

  /**
   * Serialized names in these request classes are the literal strings in each annotation, so
   * renaming a Kotlin property does not change what is sent. Several properties are var, so a
   * request object can be changed after it is built.
   */
  data class MarkMessageReadRequest(
    @c_2("biz_id") val bizId: BizId,
    @c_2("message_id") val messageId: List<String>,
  )

  /**
   * bizId is required. The category, anchor timestamp and category type are each nullable, so a
   * caller can leave out any of them.
   */
  data class BatchMarkReadRequest(
    @c_2("biz_id") val bizId: BizId,
    @c_2("category") val category: MessageCategory?,
    @c_2("anchor_msg_ts") val anchorMsgTs: String?,
    @c_2("msg_category_type") val msgCategoryType: Long?,
  )

  /**
   * Only bizId is non-null. Platform and the shop group fields use typed model values rather than
   * the raw Ints taken by the query methods.
   */
  data class ClearRedPointRequest(
    @c_2("biz_id") var bizId: BizId,
    @c_2("platform") var platform: Platform?,
    @c_2("shop_group_type") var shopGroupType: ShopGroupType?,
    @c_2("shop_group_version") var shopGroupVersion: ShopGroupVersion?,
  )

  /**
   * focusConfigs is a non-null list of Long ids and version is a required Int.
   */
  data class SetFocusConfigRequest(
    @c_2("biz_id") var bizId: BizId,
    @c_2("focus_configs") var focusConfigs: List<Long>,
    @c_2("version") var version: Int,
  )

  data class UpdateShopTimeZoneRequest(
    @c_2("timezone_name") val timezoneName: String,
  )

  /**
   * Every field defaults to null, so the no-argument constructor is valid and the caller chooses
   * which fields to set.
   */
  data class PostApiTicketV2GetArbitrationRequest(
    @c_2("ticketId") val ticketId: String? = null,
    @c_2("clientType") val clientType: Int? = null,
    @c_2("appId") val appId: Long? = null,
    @c_2("shopId") val shopId: String? = null,
    @c_2("onlyRedDot") val onlyRedDot: Boolean? = null,
  )

  data class ReportExposureRequest(
    @c_2("msg_id") val msgId: String,
    @c_2("channel_type") val channelType: ChannelType,
  )

  /**
   * isPrimaryButton and path default to null, so a completion can be reported with only the
   * message id and channel.
   */
  data class ReportCompleteRequest(
    @c_2("msg_id") val msgId: String,
    @c_2("channel_type") val channelType: ChannelType,
    @c_2("is_primary_button") val isPrimaryButton: Boolean? = null,
    @c_2("path") val path: String? = null,
  )

  /**
   * reportTimestamp is a String, not a number, and may be null. templateIds is always a list, even
   * for a single template.
   */
  data class ReportActionRequest(
    @c_2("biz_id") var bizId: BizId,
    @c_2("action_type") var actionType: ActionType,
    @c_2("template_ids") var templateIds: List<String>,
    @c_2("channel_type") var channelType: ChannelType?,
    @c_2("report_timestamp") var reportTimestamp: String?,
    @c_2("version") var version: Int,
  )

  data class UpsertCtrlCfgOfUserRequest(
    @c_2("cfgs") val cfgs: List<UserCtrlCfg>,
  )

  /**
   * Ticket request classes use camelCase keys such as "appId" and "ticketNum", unlike the
   * snake_case keys of the seller message requests. Keep each key exactly as written when adding
   * fields here.
   */
  data class PostApiTicketV2CreateTicketRequest(
    @c_2("accessLanguage") var accessLanguage: String?,
    @c_2("appId") var appId: String?,
    @c_2("attachmentList") var attachmentList: List<Attachment>,
    @c_2("categoryId") var categoryId: String?,
    @c_2("clientType") var clientType: Int,
    @c_2("content") var content: String,
    @c_2("countryCode") var countryCode: String,
    @c_2("orderId") var orderId: String?,
    @c_2("originTicketNum") var originTicketNum: String?,
    @c_2("packageId") var packageId: String?,
    @c_2("qrId") var qrId: String?,
    @c_2("shopId") var shopId: String?,
    @c_2("shopName") var shopName: String?,
    @c_2("title") var title: String,
    @c_2("reverseOrderId") var reverseOrderId: String?,
    @c_2("client") var client: Int?,
    @c_2("entrance") var entrance: String?,
  )

  /**
   * shopIdList holds Long ids, while the shopId fields in other ticket requests are Strings.
   */
  data class PostApiTicketV2NewestReplyRequest(
    @c_2("clientType") var clientType: Int?,
    @c_2("orderId") var orderId: String?,
    @c_2("redDotType") var redDotType: Int?,
    @c_2("shopIdList") var shopIdList: List<Long>,
  )

  /**
   * pageNo and pageSize are required Ints, and sortConditionList is non-null. The unread flags may
   * be null.
   */
  data class PostApiTicketV2TicketListRequest(
    @c_2("clientType") var clientType: Int,
    @c_2("countryCode") var countryCode: String,
    @c_2("orderId") var orderId: String?,
    @c_2("pageNo") var pageNo: Int,
    @c_2("pageSize") var pageSize: Int,
    @c_2("sellerSearchCondition") var sellerSearchCondition: SellerSearchConditionVo?,
    @c_2("sortConditionList") var sortConditionList: List<SortConditionVO>,
    @c_2("needUnreadCount") var needUnreadCount: Boolean?,
    @c_2("needUnreadList") var needUnreadList: Boolean?,
  )

  data class PostApiTicketV2TicketDetailRequest(
    @c_2("ticketNum") val ticketNum: String? = null,
  )

  data class PostApiTicketV2ReplyListRequest(
    @c_2("ticketNum") val ticketNum: String? = null,
  )

  /**
   * Unlike the detail and reply-list requests, ticketNum here is non-null with no default, so
   * resolving always names a ticket.
   */
  data class PostApiTicketV2ResolveTicketRequest(
    @c_2("ticketNum") var ticketNum: String,
  )
}
