/*
 * Declares the shop-side customer-service HTTP API as an annotated interface. Each method pairs a
 * path under /api/v1/shop_im with a Call whose payload is wrapped in BaseResponse, and the nested
 * data classes model the JSON bodies that POST endpoints send. GET endpoints take their inputs as
 * @Query parameters. POST endpoints take a single @Body object whose Kotlin fields map to
 * snake_case JSON keys through Gson @SerializedName. The methods share no state; each one only
 * builds a Call, and the caller runs it. Callers must supply the right kind of id for each
 * endpoint: some take im_buyer_id, some imcloud_conversation_id, and others a short id or a token.
 */
package im.cs.shop.serv

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import im.cs.data.AutoMessageSetting
import im.cs.data.ChatbotSceneSetting
import im.cs.data.CurrentTimestampData
import im.cs.data.CustomerServiceConfig
import im.cs.data.GroupNameDefinition
import im.cs.data.ShopConfig
import im.cs.data.ShopWorkingHourItem
import im.cs.data.TranslationConfig
import im.cs.data.UserInfo4CS
import app.chat.model2.AgentStatus
import app.chat.model2.AutoMessageType
import app.chat.model2.AutoResponseMode
import app.chat.model2.ConversationLabel
import app.chat.model2.IdentifierType
import app.chat.model2.MessageSortOrder
import app.chat.model2.ParticipantRole
import app.chat.model2.QuickReplyType
import app.chat.model2.Rank
import app.chat.model2.SearchScope
import app.chat.model2.TimeSelectorMode
import search.ChatTag
import search.SearchConversationType
import com.google.gson.annotations.SerializedName

interface CustomerServiceAPI4bClient {

    /**
     * Parameterless GET, so the request is fully defined by its path. The payload type
     * CurrentTimestampData is imported from im.cs.data, like the config types used further down.
     */
    @GET("/api/v1/shop_im/shop/current_timestamp/get")
    fun getCurrentTimestamp(
    ): Call<BaseResponse<CurrentTimestampData>>

    //加密token解开明文
    data class BatchDecryptTokenRequest(
        @SerializedName("tokens")
        var tokens: List<String>,
    )

    /**
     * /api/v1/shop_im/shop/batch_decrypt_token
     */
    @POST("/api/v1/shop_im/shop/batch_decrypt_token")
    fun batchDecryptToken(@Body batchDecryptTokenRequest: BatchDecryptTokenRequest): Call<BaseResponse<BatchDecryptTokenResponseData>>

    /**
     *  /api/v1/shop_im/shop/risk/can_report_customer
     */
    data class CanReportCustomerRequest(
        @SerializedName("im_buyer_id") val imBuyerId: String,
    )

    /**
     * /api/v1/shop_im/shop/conversation/get_customer_service_reception_data
     */
    @GET("/api/v1/shop_im/shop/conversation/get_customer_service_reception_data")
    fun getCustomerServiceReceptionData(
    ): Call<BaseResponse<GetCustomerServiceReceptionDataRespData>>

    /**
     * /api/v1/shop_im/shop/get_customer_service
     */
    @GET("/api/v1/shop_im/shop/get_customer_service")
    fun getShopCustomerService(
    ): Call<BaseResponse<GetShopCustomerServiceResponseData>>

    /**
     * Reads the list of agents that get email notifications. The write side is
     * setEmailNotificationCustomerServiceIDs at the end of this interface, which replaces it
     * through a cs_ids list.
     */
    @GET("/api/v1/shop_im/shop/email/get_notification_customer_service_ids")
    fun getEmailNotificationCustomerServiceIDs(
    ): Call<BaseResponse<GetEmailNotificationCustomerServiceIDsData>>

    /**
     * Read side of the per-agent configuration. Writes go through setCustomerServiceConfig, whose
     * request carries every field as a nullable value so that only the chosen settings need to be
     * filled in.
     */
    @GET("/api/v1/shop_im/shop/user/get_customer_service_config")
    fun getCustomerServiceConfig(
    ): Call<BaseResponse<CustomerServiceConfig>>

    /**
     * Returns both counts in one response, whereas getWaitUserCount below asks only for the
     * waiting count.
     */
    @GET("/api/v1/shop_im/shop/conversation/get_conversation_count_and_wait_user_count")
    fun getConversationCountAndWaitUserCount(): Call<BaseResponse<GetConversationCountAndWaitUserCountRespData>>

    @GET("/api/v1/shop_im/shop/conversation/get_wait_user_count")
    fun getWaitUserCount(@Query("need_all_shop_infos") needAllShopInfos: Boolean?): Call<BaseResponse<GetWaitUserCountRespData>>

    /**
     * Takes the same query parameter and decodes into the same GetWaitUserCountRespData as
     * getWaitUserCount. Only the path differs, so switching between the two needs no change to
     * response handling.
     */
    @GET("/api/v1/shop_im/shop/conversation/get_wait_user_count_for_seller_center")
    fun getWaitUserCountForSellerCenter(@Query("need_all_shop_infos") needAllShopInfos: Boolean?): Call<BaseResponse<GetWaitUserCountRespData>>

    /**
     * Sits under the multi_shop path segment rather than shop, so it is the one endpoint here
     * scoped across several shops instead of the current one.
     */
    @GET("/api/v1/shop_im/multi_shop/user/get_info_list")
    fun getMultiShopInfoList(): Call<BaseResponse<GetMultiShopInfoData>>

    /**
     * Every parameter defaults to null, so a Kotlin call with no arguments requests the bare path.
     * For example, listCustomerServiceConversation(size = 20) sends only size=20. Paging values
     * here are Long, while the other conversation lists use Int.
     */
    @GET("/api/v1/shop_im/shop/conversation/list_customer_service_conversation")
    fun listCustomerServiceConversation(
        @Query("size") size: Long? = null,
        @Query("time_index") timeIndex: Long? = null,
        @Query("direction") direction: Long? = null,
        @Query("is_star") isStar: Boolean? = null,
        @Query("status") status: Int? = null,
    ): Call<BaseResponse<ListCustomerServiceConversationRespData>>

    /**
     * groupName is the only required parameter. With listConversation("g", null, null, 50), the
     * URL carries only group_name=g and limit=50, because the null cursor and direction are
     * dropped.
     */
    @GET("/api/v1/shop_im/shop/conversation/list")
    fun listConversation(
        @Query("group_name") groupName: String,
        @Query("cursor") cursor: Long?,
        @Query("direction") direction: Int?,
        @Query("limit") limit: Int?,
    ): Call<BaseResponse<ListConversationRespData>>

    /**
     * Uses the same cursor, direction and limit trio as listConversation but has no group name,
     * since the path itself selects the unassigned set.
     */
    @GET("/api/v1/shop_im/shop/conversation/list_unassigned_conversation")
    fun listUnassignedConversations(
        @Query("cursor") cursor: Long?,
        @Query("direction") direction: Int?,
        @Query("limit") limit: Int?,
    ): Call<BaseResponse<ListUnassignedConversationsRespData>>

    /**
     * /api/v1/shop_im/shop/user/batch_get_im_id
     */
    @POST("/api/v1/shop_im/shop/user/batch_get_im_id")
    fun batchGetImId(@Body batchGetImIdRequest: BatchGetImIdRequest): Call<BaseResponse<BatchGetImIdResponseData>>

    /**
     * Body for batchGetImId just above. One role applies to every id in outerIds, so ids of
     * different participant roles need separate requests.
     */
    data class BatchGetImIdRequest(
        @SerializedName("outer_ids")
        var outerIds: List<String>,
        @SerializedName("role")
        var role: ParticipantRole,
    )

    /**
     * /api/v1/shop_im/shop/conversation/get_conversation_info_v2
     */
    @POST("/api/v1/shop_im/shop/conversation/get_conversation_info_v2")
    fun getConversationInfoV2(
        @Body request: GetConversationInfoV2Request
    ): Call<BaseResponse<GetConversationInfoV2RespData>>


    /**
     * Only imcloudConversationId is required. Each other field defaults to null, so callers name
     * just the need_* flags or the group they want checked, and leave the rest unset.
     */
    data class GetConversationInfoV2Request(
        @SerializedName("imcloud_conversation_id")
        val imcloudConversationId: String,
        @SerializedName("need_no_response_needed_status")
        val needNoResponseNeededStatus: Boolean? = null,
        @SerializedName("need_check_conversation_group")
        val needCheckConversationGroup: Boolean? = null,
        @SerializedName("group_name")
        val groupName: GroupNameDefinition? = null,
        @SerializedName("need_check_can_create_conversation")
        val needCheckCanCreateConversation: Boolean? = null,
        @SerializedName("need_is_blocked")
        val needIsBlocked: Boolean? = null,
        @SerializedName("need_block_buyer_entrance_info")
        val needBlockBuyerEntranceInfo: Boolean? = null
    )

    /**
     * /api/v1/shop_im/shop/conversation/create_tag_meta
     */
    @POST("/api/v1/shop_im/shop/conversation/create_tag_meta")
    fun createConversationTagMeta(@Body createConversationTagMetaRequest: CreateConversationTagMetaRequest): Call<BaseResponse<CreateConversationTagMetaRespData>>

    /**
     * All three fields are non-null, so a parent id must be given on every create. The level
     * travels as the Rank enum, not as a raw number.
     */
    data class CreateConversationTagMetaRequest(
        @SerializedName("tag_name") var tagName: String,
        @SerializedName("tag_level") var tagLevel: Rank,
        @SerializedName("parent_id") var parentId: String,
    )

    /**
     * /api/v1/shop_im/shop/conversation/list_tag_meta
     */
    @GET("/api/v1/shop_im/shop/conversation/list_tag_meta")
    fun listConversationTagMeta(): Call<BaseResponse<ListConversationTagMetaRespData>>

    /**
     * /api/v1/shop_im/shop/conversation/mark_tags
     */
    @POST("/api/v1/shop_im/shop/conversation/mark_tags")
    fun markConversationTags(@Body request: MarkConversationTagsRequest): Call<BaseResponse<Any>>

    /**
     * conversationId is required, while the imcloud id and the system label are nullable and have
     * no defaults, so they must be passed explicitly, even as null. An empty tagIdList is still
     * serialized by Gson as an empty JSON array.
     */
    data class MarkConversationTagsRequest(
        @SerializedName("tag_id_list")
        val tagIdList: List<String>,
        @SerializedName("conversation_id")
        val conversationId: String,
        @SerializedName("system_tag")
        val systemTag: ConversationLabel?,
        @SerializedName("imcloud_conversation_id")
        val imcloudConversationId: String?
    )


    /**
     * /api/v1/shop_im/shop/conversation/set_no_response_needed
     */
    @POST("/api/v1/shop_im/shop/conversation/set_no_response_needed")
    fun setConversationNoResponseNeeded(@Body setConversationNoResponseNeededRequest: SetConversationNoResponseNeededRequest): Call<BaseResponse<SetConversationNoResponseNeededRespData>>

    /**
     * Carries both id forms for the same conversation. Only conversation_id is required, and
     * imcloud_conversation_id may be null.
     */
    data class SetConversationNoResponseNeededRequest(
        @SerializedName("conversation_id")
        val conversationId: String,
        @SerializedName("imcloud_conversation_id")
        val imcloudConversationId: String?
    )

    //    no_response_needed_by_token
    @POST("/api/v1/shop_im/shop/conversation/set_no_response_needed_by_token")
    fun setConversationNoResponseNeededByToken(@Body setConversationNoResponseNeededByTokenRequest: SetConversationNoResponseNeededByTokenRequest): Call<BaseResponse<SetConversationNoResponseNeededByTokenRespData>>

    /**
     * Holds no conversation id at all. The conversation is identified solely through the token,
     * and lang travels alongside it. Both fields are required strings.
     */
    data class SetConversationNoResponseNeededByTokenRequest(

        @SerializedName("token")
        var token: String,

        @SerializedName("lang")
        var lang: String,
    )

    /**
     * Its body class, CreateConversationByOrderRequest, is declared further down. Nested classes
     * can be referenced before their declaration, so the order inside the interface does not
     * matter.
     */
    @POST("/api/v1/shop_im/shop/conversation/create_conversation_by_order")
    fun createConversationByOrder(@Body createConversationByOrderRequest: CreateConversationByOrderRequest): Call<BaseResponse<CreateConversationByOrderRespData>>


    /**
     * Reads the workbench data for one buyer. Its write side is setUserInfoWorkBench with
     * SetUserInfoWorkBenchRequest, which stores a user note for the same im_buyer_id.
     */
    @GET("/api/v1/shop_im/shop/user/get_user_info_workbench")
    fun getUserInfoWorkBench(@Query("im_buyer_id") imBuyerId: String): Call<BaseResponse<GetUserInfoWorkBenchData>>

    /**
     * /api/v1/shop_im/shop/user/info
     */
    @GET("/api/v1/shop_im/shop/user/info")
    fun getUserInfo(@Query("im_buyer_uids") imBuyerUids: List<String>): Call<BaseResponse<UserInfo4CS>>

    /**
     * /api/v1/shop_im/shop/user/mget_info
     */
    @POST("/api/v1/shop_im/shop/user/mget_info")
    fun mGetUserInfo(@Body mGetUserInfoRequest: MGetUserInfoRequest): Call<BaseResponse<MGetUserInfoData>>


    /**
     * Both id lists are non-null and have no defaults, so a caller that keys only by buyer must
     * still pass an empty conversation list, and the reverse. The star and chat-tag flags default
     * to null.
     */
    data class MGetUserInfoRequest(
        @SerializedName("im_buyer_ids") val imBuyerIds: List<String>,
        @SerializedName("need_star_info") val needStarInfo: Boolean? = null,
        @SerializedName("imcloud_conversation_ids") val imcloudConversationIds: List<String>,
        @SerializedName("need_chat_tag") val needChatTag: Boolean? = null,
    )

    /**
     * /api/v1/shop_im/shop/user/mget_info_v2
     */
    @POST("/api/v1/shop_im/shop/user/mget_info_v2")
    fun mGetUserInfoV2(@Body mGetUserInfoV2Request: MGetUserInfoV2Request): Call<BaseResponse<MGetUserInfoV2Data>>

    /**
     * Keyed only by conversation ids. Unlike MGetUserInfoRequest, it has no buyer-id list and no
     * optional flags.
     */
    data class MGetUserInfoV2Request(
        @SerializedName("imcloud_conversation_ids")
        var imcloudConversationIds: List<String>
    )

    /**
     * /api/v1/shop_im/shop/conversation/get_conversation_info
     */
    @POST("/api/v1/shop_im/shop/conversation/get_conversation_info")
    fun getConversationInfo(@Body getConversationInfoRequest: GetConversationInfoRequest): Call<BaseResponse<GetConversationInfoRespData>>

    /**
     * Looks a conversation up by im_buyer_id. getConversationInfoV2 uses imcloud_conversation_id
     * instead. Both flags are nullable but have no defaults, so every construction must pass them.
     */
    data class GetConversationInfoRequest(
        @SerializedName("im_buyer_id") var imBuyerId: String,
        @SerializedName("need_tag") var needTag: Boolean?,
        @SerializedName("need_no_response_needed_status") var needNoResponseNeededStatus: Boolean?
    )

    /**
     * /api/v1/shop_im/shop/conversation/create_conversation
     */
    @POST("/api/v1/shop_im/shop/conversation/create_conversation")
    fun createConversation(@Body createConversationRequest: CreateConversationRequest): Call<BaseResponse<CreateConversationRespData>>

    /**
     * source is a nullable Long with no default, so it must be written out, even as null, when
     * building the request.
     */
    data class CreateConversationRequest(
        @SerializedName("im_buyer_id") var imBuyerId: String,
        @SerializedName("source") var source: Long?
    )

    /**
     * Pairs an opaque token with an IdentifierType that tells the server what kind of outer id the
     * token stands for. Both fields are required.
     */
    data class CreateConversationByOrderRequest(
        @SerializedName("token") var token: String,
        @SerializedName("out_id_type") var outIdType: IdentifierType,
    )

    /**
     *  /api/v1/shop_im/shop/conversation/close_conversation
     */
    @POST("/api/v1/shop_im/shop/conversation/close_conversation")
    fun closeConversation(@Body closeConversationRequest: CloseConversationRequest): Call<BaseResponse<Any>>

    /**
     * A single imcloud id is the only input. The endpoint's payload is typed as Any, so no
     * response shape is bound for it here.
     */
    data class CloseConversationRequest(
        @SerializedName("imcloud_conversation_id") val imcloudConversationId: String
    )

    /**
     *   /api/v1/shop_im/shop/conversation/transfer_conversation
     */
    @POST("/api/v1/shop_im/shop/conversation/transfer_conversation")
    fun transferConversation(
        @Body request: TransferConversationRequest
    ): Call<BaseResponse<TransferConversationRespData>>

    /**
     * Only the target agent id is required. The imcloud id and transfer_all both default to null,
     * so a call names either one conversation or the transfer-all flag by argument name. The
     * target key is to_im_customer_service_id.
     */
    data class TransferConversationRequest(
        @SerializedName("to_im_customer_service_id") val toImCustomerServiceId: String,
        @SerializedName("imcloud_conversation_id") val imcloudConversationId: String? = null,
        @SerializedName("transfer_all") val transferAll: Boolean? = null
    )

    /**
     *   /api/v1/shop_im/shop/conversation/admin_transfer_conversation
     */
    @POST("/api/v1/shop_im/shop/conversation/admin_transfer_conversation")
    fun adminTransferConversation(
        @Body adminTransferConversationRequest: AdminTransferConversationRequest
    ): Call<BaseResponse<AdminTransferConversationRespData>>

    /**
     * Admin variant that moves conversations by buyer id in bulk. Its target key is
     * to_customer_service_id, not the to_im_customer_service_id used by
     * TransferConversationRequest, so the two classes are not interchangeable.
     */
    data class AdminTransferConversationRequest(
        @SerializedName("im_buyer_ids")
        var imBuyerIds: List<String>,
        @SerializedName("to_customer_service_id")
        var toCustomerServiceId: String,
    )

    /**
     *   /api/v1/shop_im/shop/conversation/assign_conversation
     */
    @POST("/api/v1/shop_im/shop/conversation/assign_conversation")
    fun assignConversation(
        @Body assignConversationRequest: AssignConversationRequest
    ): Call<BaseResponse<AssignConversationRespData>>

    /**
     * Assigns one buyer's conversation to one agent. The target key here is
     * target_im_customer_service_id, a third naming for an agent id alongside the two transfer
     * requests.
     */
    data class AssignConversationRequest(
        @SerializedName("im_buyer_id") val imBuyerId: String,
        @SerializedName("target_im_customer_service_id") val targetImCustomerServiceId: String
    )

    /**
     *   /api/v1/shop_im/shop/conversation/search
     */
    @POST("/api/v1/shop_im/shop/conversation/search")
    fun searchConversation(
        @Body searchConversationRequest: SearchConversationRequest,
    ): Call<BaseResponse<SearchConversationRespData>>

    //  conversation  search
    data class SearchConversationRequest(
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?,
        @SerializedName("search_conversation_type")
        var searchConversationType: SearchConversationType?,
        @SerializedName("im_customer_service_ids")
        var imCustomerServiceIds: List<String>,
        @SerializedName("buyer_name")
        var buyerName: String?,
        @SerializedName("start_time")
        var startTime: Long?,
        @SerializedName("end_time")
        var endTime: Long?,
        @SerializedName("chat_tag")
        var chatTag: ChatTag?,
        @SerializedName("oec_buyer_ids")
        var oecBuyerIds: List<String>,
    )

    /**
     *   /api/v1/shop_im/shop/conversation/search_es
     */
    @POST("/api/v1/shop_im/shop/conversation/search_es")
    fun searchConversationEs(
        @Body request: SearchConversationEsRequest,
    ): Call<BaseResponse<SearchConversationEsData>>

    /**
     * Only the scope enum and the content text are required. Paging and the all-shop flag default
     * to null, so a simple search is SearchConversationEsRequest(scope, "text").
     */
    data class SearchConversationEsRequest(
        @SerializedName("search_es_from_type")
        val searchEsFromType: SearchScope,
        @SerializedName("content")
        val content: String,
        @SerializedName("page_no")
        val pageNo: Int? = null,
        @SerializedName("page_size")
        val pageSize: Int? = null,
        // 是否为全店模式查询
        @SerializedName("is_all_mode")
        val isAllMode: Boolean? = null
    )

    /**
     *  /api/v1/shop_im/shop/user/update_customer_service_status
     */
    @POST("/api/v1/shop_im/shop/user/update_customer_service_status")
    fun updateCustomerServiceStatus(
        @Body request: UpdateCustomerServiceStatusRequest
    ): Call<BaseResponse<Any>>

    /**
     * Sends the new state as the AgentStatus enum. The endpoint returns an untyped payload, so
     * callers can check the wrapper but not a typed result.
     */
    data class UpdateCustomerServiceStatusRequest(
        @SerializedName("status")
        val status: AgentStatus
    )

    /**
     * /api/v1/shop_im/shop/conversation/mget_conversation_meta_info
     */
    @POST("/api/v1/shop_im/shop/conversation/mget_conversation_meta_info")
    fun mGetConversationMetaInfo(
        @Body request: MGetConversationMetaInfoRequest
    ): Call<BaseResponse<MGetConversationMetaInfoRespData>>

    /**
     * Batch read keyed by imcloud conversation ids. MSetConversationMetaInfoRequest below writes
     * to the same key list.
     */
    data class MGetConversationMetaInfoRequest(
        @SerializedName("imcloud_conversation_ids")
        val imcloudConversationIds: List<String>,
    )

    /**
     * /api/v1/shop_im/shop/conversation/mset_conversation_meta_info
     */
    @POST("/api/v1/shop_im/shop/conversation/mset_conversation_meta_info")
    fun mSetConversationMetaInfo(
        @Body request: MSetConversationMetaInfoRequest
    ): Call<BaseResponse<Any>>

    /**
     * Applies one is_star value to every listed conversation. isStar is nullable without a
     * default, so the caller must pass it explicitly.
     */
    data class MSetConversationMetaInfoRequest(
        @SerializedName("imcloud_conversation_ids")
        val imcloudConversationIds: List<String>,
        @SerializedName("is_star")
        val isStar: Boolean?,
    )

    /**
     * /api/v1/shop_im/shop/conversation/get_history_msgs
     */
    @POST("/api/v1/shop_im/shop/conversation/get_history_msgs")
    fun getHistoryMsg(
        @Body getHistoryMsgRequest: GetHistoryMsgRequest
    ): Call<BaseResponse<GetHistoryMsgRespData>>

    /**
     * The first four fields are required and the rest default to null. For example,
     * GetHistoryMsgRequest(buyerId, 0, order, 20) asks for 20 messages from cursor 0. The
     * micro-suffixed time bounds and cursor_str can narrow or replace that paging.
     */
    data class GetHistoryMsgRequest(
        @SerializedName("im_buyer_id") val imBuyerId: String,
        @SerializedName("cursor") val cursor: Long,
        @SerializedName("direction") val direction: MessageSortOrder,
        @SerializedName("size") val size: Long,
        @SerializedName("im_shop_id") val imShopId: String? = null,
        @SerializedName("imcloud_conversation_id") val imcloudConversationId: String? = null,
        @SerializedName("sub_conversation_id") val subConversationId: String? = null,
        @SerializedName("start_time_micro") val startTimeMicro: Long? = null,
        @SerializedName("end_time_micro") val endTimeMicro: Long? = null,
        @SerializedName("cursor_str") val cursorStr: String? = null,
    )

    /**
     * /api/v1/shop_im/shop/upload_img
     */
    @POST("/api/v1/shop_im/shop/upload_img")
    fun uploadImg(
        @Body uploadImgRequest: UploadImgRequest
    ): Call<BaseResponse<RealUploadImgResp>>

    /**
     * Images travel as strings inside the JSON body, not as multipart parts, so their size adds
     * directly to the request body.
     */
    data class UploadImgRequest(
        @SerializedName("images")
        var images: List<String>,
    )

    /**
     * /api/v1/shop_im/shop/conversation/report_focus_session
     */
    @POST("/api/v1/shop_im/shop/conversation/report_focus_session")
    fun reportFocusSession(
        @Body reportFocusSessionRequest: ReportFocusSessionRequest
    ): Call<BaseResponse<Any>>

    /**
     * status is a raw Int rather than an enum, so the valid values are fixed only by the server
     * contract, not by the Kotlin type.
     */
    data class ReportFocusSessionRequest(
        @SerializedName("imcloud_conversation_id")
        var imcloudConversationId: String,
        @SerializedName("status")
        var status: Int,
    )

    /**
     * /api/v1/shop_im/shop/card/get_card_template_data
     */
    @POST("/api/v1/shop_im/shop/card/get_card_template_data")
    fun getCardTemplateData(
        @Body request: GetCardTemplateDataRequest
    ): Call<BaseResponse<GetCardTemplateDataRespData>>

    /**
     * card_meta and card_data are required strings, passed as given. The short conversation id,
     * server message id and request source default to null.
     */
    data class GetCardTemplateDataRequest(
        @SerializedName("card_meta")
        val cardMeta: String,
        @SerializedName("card_data")
        val cardData: String,
        @SerializedName("conv_short_id")
        val convShortId: String? = null,
        @SerializedName("server_msg_id")
        val serverMsgId: String? = null,
        @SerializedName("card_req_source")
        val cardReqSource: Int? = null
    )

    /**
     * /api/v1/shop_im/shop/user/admin_search_customer_service
     */
    @POST("/api/v1/shop_im/shop/user/admin_search_customer_service")
    fun adminSearchCustomerService(
        @Body adminSearchCustomerServiceRequest: AdminSearchCustomerServiceRequest,
    ): Call<BaseResponse<AdminSearchCustomerServiceResponseData>>

    /**
     * Every field defaults to null, so AdminSearchCustomerServiceRequest() is a valid request with
     * no paging and no nickname filter.
     */
    data class AdminSearchCustomerServiceRequest(
        @SerializedName("page_no")
        val pageNo: Int? = null,
        @SerializedName("page_size")
        val pageSize: Int? = null,
        @SerializedName("nick_name")
        val nickName: String? = null,
    )


    /**
     * /api/v1/shop_im/shop/user/admin_update_customer_service_config
     */
    @POST("/api/v1/shop_im/shop/user/admin_update_customer_service_config")
    fun adminUpdateCustomerServiceConfig(
        @Body adminUpdateCustomerServiceConfigRequest: AdminUpdateCustomerServiceConfigRequest,
    ): Call<BaseResponse<Any>>

    /**
     * The agent id is required. The nickname, accept-chat switch and max_service_num are nullable
     * with no defaults. max_service_num is an Int here but a Long in
     * SetCustomerServiceConfigRequest.
     */
    data class AdminUpdateCustomerServiceConfigRequest(
        @SerializedName("im_customer_service_id")
        var imCustomerServiceId: String,
        @SerializedName("nick_name")
        var nickName: String?,
        @SerializedName("enable_accept_chat")
        var enableAcceptChat: Boolean?,
        @SerializedName("max_service_num")
        var maxServiceNum: Int?,
    )

    /**
     * The agent-side counterpart of getCustomerServiceConfig. Its payload is untyped, so the
     * updated config has to be read back with the getter if needed.
     */
    @POST("/api/v1/shop_im/shop/user/set_customer_service_config")
    fun setCustomerServiceConfig(
        @Body request: SetCustomerServiceConfigRequest
    ): Call<BaseResponse<Any>>

    /**
     * Every field defaults to null, so callers set only the settings they change by name. For
     * example, SetCustomerServiceConfigRequest(appPushSwitch = false) fills that single field.
     */
    data class SetCustomerServiceConfigRequest(
        // 最大同时接待人数
        @SerializedName("max_service_num") val maxServiceNum: Long? = null,
        // 是否开启推送通知
        @SerializedName("app_push_switch") val appPushSwitch: Boolean? = null,
        // 推送通知生效时间
        @SerializedName("app_push_effective_time") val appPushEffectiveTime: Long? = null,
        // 推送通知失效时间
        @SerializedName("app_push_expired_time") val appPushExpiredTime: Long? = null,
        // 是否允许自动发送
        @SerializedName("is_allow_automatic_sending") val isAllowAutomaticSending: Boolean? = null,
        //  是否在web 端在线时也推送
        @SerializedName("app_push_when_web_online") val appPushWhenWebOnline: Boolean? = null,
        // 翻译配置
        @SerializedName("translation_config") val translationConfig: TranslationConfig? = null
    )

    /**
     * Parameterless GET whose payload is GetTokenRespData.
     */
    @GET("/api/v1/shop_im/shop/user/get_token")
    fun getToken(): Call<BaseResponse<GetTokenRespData>>

    /**
     * Parameterless GET that returns the agent the current session acts as, as opposed to
     * getShopCustomerService near the top.
     */
    @GET("/api/v1/shop_im/shop/get_current_customer_service")
    fun getShopCurrentCustomerService(): Call<BaseResponse<GetShopCurrentCustomerServiceResponseData>>

    /**
     * Parameterless GET for the shop's experiment configuration.
     */
    @GET("/api/v1/shop_im/shop/get_shop_experiment_config")
    fun getShopExperimentConfig(): Call<BaseResponse<GetShopExperimentConfigData>>

    /**
     * Both fields are non-null, so a note update always carries a complete note string for the
     * given buyer.
     */
    data class SetUserInfoWorkBenchRequest(
        @SerializedName("im_buyer_id") val imBuyerId: String,
        @SerializedName("user_note") val userNote: String,
    )

    /**
     * All three query values are required strings. The caller supplies its own current value, and
     * the server returns GetTargetIDCData for that agent and shop region.
     */
    @GET("/api/v1/shop_im/shop/user/get_target_idc")
    fun getTargetIDC(
        @Query("im_customer_service_id") imCustomerServiceId: String,
        @Query("shop_region") shopRegion: String,
        @Query("current_idc") currentIdc: String,
    ): Call<BaseResponse<GetTargetIDCData>>

    /**
     * im_uid is required. need_token_of_uid is nullable, so passing null leaves it off the query.
     */
    @GET("/api/v1/shop_im/shop/conversation/can_create_conversation")
    fun canCreateConversation(
        @Query("im_uid") imUid: String,
        @Query("need_token_of_uid") needTokenOfUid: Boolean?,
    ): Call<BaseResponse<CanCreateConversationData>>


    /**
     * 拉取商品列表本地搜索
     */

    @GET("/api/v1/shop_im/shop/product/list_local_products")
    fun listLocalProducts(
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
        @Query("need_search_after") needSearchAfter: Boolean?,
        @Query("next_search_after_params") nextSearchAfterParams: String?,
        @Query("sort_field") sortField: Int?,
        @Query("sort_type") sortType: Int?,
        @Query("product_name") productName: String?,
        @Query("product_id") productId: String?,
        @Query("sku_name") skuName: String?,
        @Query("search_content") searchContent: String?,
        @Query("im_buyer_id") imBuyerId: String?,
    ): Call<BaseResponse<ListLocalProductsRespData>>


    /**
     * product_id is required, while im_buyer_id may be null and is then dropped from the query.
     */
    @GET("/api/v1/shop_im/shop/product/get_detail")
    fun getProductDetail(
        @Query("product_id") productId: String,

        @Query("im_buyer_id") imBuyerId: String?,
    ): Call<BaseResponse<GetProductDetailRespData>>


    /**
     * /api/v1/shop_im/shop/user/set_user_info_workbench
     */
    @POST("/api/v1/shop_im/shop/user/set_user_info_workbench")
    fun setUserInfoWorkBench(@Body setUserInfoWorkBenchRequest: SetUserInfoWorkBenchRequest): Call<BaseResponse<Any>>


    /**
     * Sends a batch of translation items in one body. The result arrives as TranslateResponseData
     * inside the wrapper.
     */
    @POST("/api/v1/shop_im/shop/translate")
    fun translate(@Body request: TranslateRequest): Call<BaseResponse<TranslateResponseData>>

    /**
     * The target language is required, and sourceLang defaults to null. Each TranslateInfo in
     * tranInfos is translated into the same targetLang.
     */
    data class TranslateRequest(
        @SerializedName("tran_infos") val tranInfos: List<TranslateInfo>,
        @SerializedName("target_lang") val targetLang: String,
        @SerializedName("source_lang") val sourceLang: String? = null,
    )

    /**
     * No field has a default, so every construction passes all nine values. Eight are nullable,
     * but markEducationGuidanceList must be a real list, possibly empty.
     */
    data class SetCustomerServiceRequest(
        @SerializedName("nickname") var nickname: String?,
        @SerializedName("avatar") var avatar: String?,
        @SerializedName("voice_alert") var voiceAlert: Long?,
        @SerializedName("pop_alert") var popAlert: Long?,
        @SerializedName("auto_trans_chat_box") var autoTransChatBox: Boolean?,
        @SerializedName("auto_trans_input_box") var autoTransInputBox: Boolean?,
        @SerializedName("auto_trans_show_lang") var autoTransShowLang: String?,
        @SerializedName("auto_trans_trans_lang") var autoTransTransLang: String?,
        @SerializedName("mark_education_guidance_list") var markEducationGuidanceList: List<Int>,
    )


    /**
     * Writes the agent's profile and alert settings from SetCustomerServiceRequest. The payload is
     * untyped.
     */
    @POST("/api/v1/shop_im/shop/user/set_customer_service")
    fun setCustomerService(@Body setCustomerServiceRequest: SetCustomerServiceRequest): Call<BaseResponse<Any>>


    /**
     * The payload type itself is nullable, so a successful wrapper may still carry no translation
     * info, and callers must handle null.
     */
    @GET("/api/v1/shop_im/shop/conversation/get_translation_info")
    fun getConversationTranslationInfo(@Query("imcloud_conversation_id") imcloudConversationId: String): Call<BaseResponse<GetConversationTranslationInfoResponseData?>>

    /**
     * Write side of getConversationTranslationInfo. However, this endpoint is keyed by a short id
     * inside the body, not by the imcloud id.
     */
    @POST("/api/v1/shop_im/shop/conversation/set_translation_config")
    fun setConversationTranslationConfig(
        @Body setConversationTranslationConfigRequest: SetConversationTranslationConfigRequest,
    ): Call<BaseResponse<Any>>

    /**
     * Keyed by conversation_short_id. The other four fields are nullable with no defaults, so
     * unchanged ones must still be passed, as null.
     */
    data class SetConversationTranslationConfigRequest(
        @SerializedName("conversation_short_id")
        val conversationShortId: String,
        @SerializedName("is_open_translation")
        val isOpenTranslation: Boolean?,
        @SerializedName("translation_type")
        val translationType: String?,
        @SerializedName("translation_source_lang")
        val translationSourceLang: String?,
        @SerializedName("translation_target_lang")
        val translationTargetLang: String?,
    )

    /**
     * Writes the shop-wide assignment, timeout, welcome, tagging and email settings from
     * SetShopConfigRequest.
     */
    @POST("/api/v1/shop_im/shop/config/set_shop_config")
    fun setShopConfig(@Body setShopConfigRequest: SetShopConfigRequest): Call<BaseResponse<Any>>


    /**
     * auto_message_types is a single nullable Int. getShopAutoMessagesSetting, by contrast, takes
     * a list of AutoMessageType enums in a body. The payload may be null.
     */
    @GET("/api/v1/shop_im/shop/config/get_shop_config")
    fun getShopConfig(@Query("auto_message_types") autoMessageTypes: Int?): Call<BaseResponse<ShopConfig?>>

    /**
     * Every field defaults to null. The welcome and greeting keys also appear in
     * SetShopGreetingConfigRequest, so those settings can be written through either endpoint. The
     * timeouts are Int minutes, going by their _min keys.
     */
    data class SetShopConfigRequest(
        @SerializedName("assign_rule")
        val assignRule: Int? = null,
        @SerializedName("is_assign_latest")
        val isAssignLatest: Boolean? = null,
        @SerializedName("is_assign_idle")
        val isAssignIdle: Boolean? = null,
        @SerializedName("buyer_timeout_min")
        val buyerTimeoutMin: Int? = null,
        @SerializedName("customer_service_timeout_min")
        val customerServiceTimeoutMin: Int? = null,
        @SerializedName("is_open_welcome")
        val isOpenWelcome: Boolean? = null,
        @SerializedName("welcome_content")
        val welcomeContent: String? = null,
        @SerializedName("is_open_greeting")
        val isOpenGreeting: Boolean? = null,
        @SerializedName("is_smart_greeting")
        val isSmartGreeting: Boolean? = null,
        @SerializedName("is_open_auto_tagging")
        val isOpenAutoTagging: Boolean? = null,
        @SerializedName("is_allow_view_all_chats")
        val isAllowViewAllChats: Boolean? = null,
        @SerializedName("enable_email_channel")
        val enableEmailChannel: Boolean? = null,
        @SerializedName("email_address")
        val emailAddress: String? = null
    )

    /**
     * Parameterless GET that returns the shop and agent configuration together. The payload is
     * nullable.
     */
    @GET("/api/v1/shop_im/shop/config/get_shop_and_customer_service_config")
    fun getShopAndCustomerServiceConfig(): Call<BaseResponse<GetShopAndCustomerServiceConfigResponseData?>>

    /**
     * A POST used as a read, because the list of message types goes in the body.
     */
    @POST("/api/v1/shop_im/shop/config/get_auto_messages_setting")
    fun getShopAutoMessagesSetting(@Body getShopAutoMessagesSettingRequest: GetShopAutoMessagesSettingRequest): Call<BaseResponse<GetShopAutoMessagesSettingRespData?>>

    /**
     * Selects which auto-message settings to return. An empty list is still sent as an empty
     * array.
     */
    data class GetShopAutoMessagesSettingRequest(
        @SerializedName("auto_message_types")
        var autoMessageTypes: List<AutoMessageType>,
    )

    /**
     * Carries full AutoMessageSetting objects for each type being written. It is the write
     * counterpart of GetShopAutoMessagesSettingRequest.
     */
    data class SetShopAutoMessagesSettingRequest(
        @SerializedName("auto_message_settings")
        var autoMessageSettings: List<AutoMessageSetting>,
    )

    /**
     * Writes the settings from SetShopAutoMessagesSettingRequest. The payload is untyped.
     */
    @POST("/api/v1/shop_im/shop/config/set_auto_messages_setting")
    fun setShopAutoMessagesSetting(@Body setShopAutoMessagesSettingRequest: SetShopAutoMessagesSettingRequest): Call<BaseResponse<Any>>

    /**
     * /api/v1/shop_im/shop/config/cancel_audit_record
     */
    @POST("/api/v1/shop_im/shop/config/cancel_audit_record")
    fun cancelAuditRecord(@Body cancelAuditRecordRequest: CancelAuditRecordRequest): Call<BaseResponse<Any>>

    /**
     * Both fields are required. apply_type is a raw Int, with its valid values set by the server.
     */
    data class CancelAuditRecordRequest(
        @SerializedName("apply_id")
        var applyId: String,
        @SerializedName("apply_type")
        var applyType: Int,
    )


    /**
     * Writes the shop's chatbot and auto-response switches. The payload is untyped.
     */
    @POST("/api/v1/shop_im/shop/config/set_automatic_robot_setting")
    fun setShopAutomaticRobotSetting(@Body request: SetShopAutomaticRobotSettingRequest): Call<BaseResponse<Any>>

    /**
     * Every field defaults to null. is_allow_automatic_sending also exists in
     * SetCustomerServiceConfigRequest, but that one is sent to a user/ path and this one to a
     * config/ path.
     */
    data class SetShopAutomaticRobotSettingRequest(
        @SerializedName("is_open_recommend_answer")
        val isOpenRecommendAnswer: Boolean? = null,
        @SerializedName("is_allow_automatic_sending")
        val isAllowAutomaticSending: Boolean? = null,
        @SerializedName("is_open_automatic_response")
        val isOpenAutomaticResponse: Boolean? = null,
        @SerializedName("automatic_response_mode")
        val automaticResponseMode: AutoResponseMode? = null,
        @SerializedName("is_open_logistics_solution")
        val isOpenLogisticsSolution: Boolean? = null,
        @SerializedName("is_allow_collecting_data")
        val isAllowCollectingData: Boolean? = null,
        @SerializedName("is_open_chatbot")
        val isOpenChatbot: Boolean? = null,
        @SerializedName("is_open_small_talk")
        val isOpenSmallTalk: Boolean? = null,
        @SerializedName("scene_setting")
        val sceneSetting: ChatbotSceneSetting? = null
    )


    /**
     * robot_id is required. The payload is nullable, so an empty greeting config must be handled.
     */
    @GET("/api/v1/shop_im/shop/config/get_greeting_config")
    fun getShopGreetingConfig(@Query("robot_id") robotId: String): Call<BaseResponse<GetShopGreetingConfigRespData?>>

    /**
     * Writes the greeting settings from SetShopGreetingConfigRequest. The payload is untyped.
     */
    @POST("/api/v1/shop_im/shop/config/set_greeting_config")
    fun setShopGreetingConfig(@Body setShopGreetingConfigRequest: SetShopGreetingConfigRequest): Call<BaseResponse<Any>>

    /**
     * Every field defaults to null. Only greetingQuestion, of type SetGreetingConfigReqData, is
     * specific to this request; the other four keys match those in SetShopConfigRequest.
     */
    data class SetShopGreetingConfigRequest(
        @SerializedName("welcome_content")
        val welcomeContent: String? = null,
        @SerializedName("is_open_welcome")
        val isOpenWelcome: Boolean? = null,
        @SerializedName("is_open_greeting")
        val isOpenGreeting: Boolean? = null,
        @SerializedName("is_smart_greeting")
        val isSmartGreeting: Boolean? = null,
        @SerializedName("greeting_question")
        val greetingQuestion: SetGreetingConfigReqData? = null
    )

    /**
     * Writes the working schedule from SetShopWorkingTimeRequest. The payload is untyped.
     */
    @POST("/api/v1/shop_im/shop/config/set_working_time")
    fun setShopWorkingTime(@Body setShopWorkingTimeRequest: SetShopWorkingTimeRequest): Call<BaseResponse<Any>>

    /**
     * All four fields are required. langToText is serialized by Gson as a JSON object from
     * language key to text, and workingTimes as an array of ShopWorkingHourItem.
     */
    data class SetShopWorkingTimeRequest(
        @SerializedName("time_zone")
        var timeZone: String,
        @SerializedName("is_auto_reply")
        var isAutoReply: Boolean,
        @SerializedName("working_times")
        var workingTimes: List<ShopWorkingHourItem>,
        @SerializedName("lang_to_text")
        var langToText: Map<String, String>,
    )


    /**
     * Parameterless GET whose payload, GetShopAndCustomerServiceInfoRespData, is nullable.
     */
    @GET("/api/v1/shop_im/shop/user/get_shop_and_customer_service_info")
    fun getShopAndCustomerServiceInfo(): Call<BaseResponse<GetShopAndCustomerServiceInfoRespData?>>


    /**
     * Pushes the client's total unread count to the server. The payload is untyped.
     */
    @POST("/api/v1/shop_im/shop/conversation/set_total_unread_count")
    fun setTotalUnreadCount(@Body setTotalUnreadCountRequest: SetTotalUnreadCountRequest): Call<BaseResponse<Any>>

    /**
     * A required Long. The value is whatever total the caller has computed locally.
     */
    data class SetTotalUnreadCountRequest(
        @SerializedName("total_unread_count")
        var totalUnreadCount: Long,
    )


    /**
     * /api/v1/shop_im/shop/get_can_be_assign_customer_services
     */
    @GET("/api/v1/shop_im/shop/get_can_be_assign_customer_services")
    fun getCanBeAssignedCustomerServices(@Query("im_customer_service_id") imCustomerServiceId: String?): Call<BaseResponse<GetCanBeAssignedCustomerServicesResponseData?>>

    /**
     * /api/v1/shop_im/shop/order/mget_contact_buyer_link
     */
    @GET("/api/v1/shop_im/shop/order/mget_contact_buyer_link")
    fun mGetContactBuyerLinkByOrder(
        @Query("order_type")
        orderType: Int?,
        @Query("order_ids")
        orderIds: String,
    ): Call<BaseResponse<MGetContactBuyerLinkByOrderData?>>


    /**
     * /api/v1/shop_im/shop/risk/can_report_customer
     */
    @POST("/api/v1/shop_im/shop/risk/can_report_customer")
    fun canReportCustomer(@Body canReportCustomerRequest: CanReportCustomerRequest): Call<BaseResponse<CanReportCustomerRespData>>

    /**
     * /api/v1/shop_im/shop/risk/report_customer
     */

    @POST("/api/v1/shop_im/shop/risk/report_customer")
    fun reportCustomer(@Body reportCustomerSubmitRequest: ReportCustomerSubmitRequest): Call<BaseResponse<ReportCustomerSubmitRespData>>

    /**
     * The follow-up to canReportCustomer and its CanReportCustomerRequest near the top, keyed by
     * the same im_buyer_id. The attachments list is required but may be empty, and the description
     * may be null.
     */
    data class ReportCustomerSubmitRequest(
        @SerializedName("im_buyer_id")
        val imBuyerId: String,
        @SerializedName("report_reason_key")
        val reportReasonKey: String,
        @SerializedName("description")
        val description: String?,
        @SerializedName("attachments")
        val attachments: List<Attachment>,
    )

    /**
     * /api/v1/shop_im/shop/risk/get_report_reasons
     */
    @GET("/api/v1/shop_im/shop/risk/get_report_reasons")
    fun getReportReasons(
        @Query("locale")
        locale: String,
    ): Call<BaseResponse<GetReportReasonsResponseData?>>

    /**
     * im_buyer_id is required. The payload is nullable.
     */
    @GET("/api/v1/shop_im/shop/order/get_buyer_order_outer_url")
    fun getBuyerOrderOuterURL(
        @Query("im_buyer_id") imBuyerId: String,
    ): Call<BaseResponse<GetBuyerOrderOuterURLResponseData?>>

    /**
     * get_voucher_list
     */
    @POST("/api/v1/shop_im/shop/get_voucher_list")
    fun getVoucherList(@Body getVoucherListRequest: GetVoucherListRequest): Call<BaseResponse<GetVoucherListRespData?>>

    /**
     * No field has a default. The three lists must be passed, possibly empty, and pageNo and
     * pageSize are required Ints. The voucher name, buyer id and ignore flag may be null.
     */
    data class GetVoucherListRequest(
        @SerializedName("voucher_types")
        val voucherTypes: List<Int>,
        @SerializedName("promotion_status")
        val promotionStatus: List<Int>,
        @SerializedName("voucher_name")
        val voucherName: String?,
        @SerializedName("im_buyer_id")
        val imBuyerId: String?,
        @SerializedName("voucher_ids")
        val voucherIds: List<String>,
        @SerializedName("ignore_status_filter")
        val ignoreStatusFilter: Boolean?,
        @SerializedName("page_no")
        val pageNo: Int,
        @SerializedName("page_size")
        val pageSize: Int,
    )

    /**
     * create_quick_reply_group
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply_group/create")
    fun createQuickReplyGroup(@Body createQuickReplyGroupRequest: CreateQuickReplyGroupRequest): Call<BaseResponse<CreateQuickReplyGroupResponseData?>>

    /**
     * The quick-reply POST bodies carry the type as the QuickReplyType enum. The list and check
     * GET endpoints instead take type as a nullable Int query value.
     */
    data class CreateQuickReplyGroupRequest(
        @SerializedName("type")
        val type: QuickReplyType,
        @SerializedName("group_name")
        val groupName: String,

    )

    /**
     * update_quick_reply_group
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply_group/update")
    fun updateQuickReplyGroup(@Body updateQuickReplyGroupRequest: UpdateQuickReplyGroupRequest): Call<BaseResponse<Any>>

    /**
     * group_id is required to select the group, and group_name is nullable because the group's
     * name is the only editable field here.
     */
    data class UpdateQuickReplyGroupRequest(
        @SerializedName("type")
        val type: QuickReplyType,
        @SerializedName("group_id")
        val groupId: String,
        @SerializedName("group_name")
        val groupName: String?,

    )

    /**
     * delete_quick_reply_group
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply_group/delete")
    fun deleteQuickReplyGroup(@Body deleteQuickReplyGroupRequest: DeleteQuickReplyGroupRequest): Call<BaseResponse<Any>>

    /**
     * Deletion needs both the type and the group id.
     */
    data class DeleteQuickReplyGroupRequest(
        @SerializedName("type")
        val type: QuickReplyType,
        @SerializedName("group_id")
        val groupId: String,)

    /**
     * change_quick_reply_group_rank
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply_group/change_rank")
    fun changeQuickReplyGroupRank(@Body changeQuickReplyGroupRankRequest: ChangeQuickReplyGroupRankRequest): Call<BaseResponse<Any>>

    /**
     * Sends the new ordering as a list of ChangeRankItem entries for one type.
     */
    data class ChangeQuickReplyGroupRankRequest(
        @SerializedName("type")
        val type: QuickReplyType,
        @SerializedName("items")
        val items: List<ChangeRankItem>,)

    /**
     * list_quick_reply_group
     */
    @GET("/api/v1/shop_im/shop/user/quick_reply_group/list")
    fun listQuickReplyGroup(
        @Query("type")
        type: Int?,
    ): Call<BaseResponse<ListQuickReplyGroupResponseData?>>


    /**
     * create_quick_reply
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply/create")
    fun createQuickReply(@Body createQuickReplyRequest: CreateQuickReplyRequest): Call<BaseResponse<CreateQuickReplyResponseData?>>

    /**
     * content and type are required. The shortcut and group id are nullable with no defaults, so
     * each must be passed, even as null.
     */
    data class CreateQuickReplyRequest(
        @SerializedName("type")
        val type: QuickReplyType,
        @SerializedName("content")
        val content: String,
        @SerializedName("shortcut")
        val shortcut: String?,
        @SerializedName("group_id")
        val groupId: String?,
    )

    /**
     * update_quick_reply
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply/update")
    fun updateQuickReply(@Body updateQuickReplyRequest: UpdateQuickReplyRequest): Call<BaseResponse<Any>>

    /**
     * quick_reply_id selects the reply. content and shortcut are nullable and have no defaults.
     */
    data class UpdateQuickReplyRequest(
        @SerializedName("type")
        val type: QuickReplyType,
        @SerializedName("quick_reply_id")
        val quickReplyId: String,
        @SerializedName("content")
        val content: String?,
        @SerializedName("shortcut")
        val shortcut: String?,
    )

    /**
     * delete_quick_reply
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply/delete")
    fun deleteQuickReply(@Body deleteQuickReplyRequest: DeleteQuickReplyRequest): Call<BaseResponse<Any>>

    /**
     * Deletion needs both the type and the reply id.
     */
    data class DeleteQuickReplyRequest(
        @SerializedName("type")
        val type: QuickReplyType,
        @SerializedName("quick_reply_id")
        val quickReplyId: String,)

    /**
     * list_quick_reply
     */
    @GET("/api/v1/shop_im/shop/user/quick_reply/list")
    fun listQuickReply(
        @Query("type")
        type: Int?,
        @Query("group_id")
        groupId: String?,
    ): Call<BaseResponse<ListQuickReplyResponseData?>>


    /**
     * check_quick_reply
     */
    @GET("/api/v1/shop_im/shop/user/quick_reply/check")
    fun checkQuickReply(
        @Query("type")
        type: Int?,
        @Query("shortcut")
        shortcut: String?,
    ): Call<BaseResponse<CheckQuickReplyResponseData?>>


    /**
     * check_quick_reply_group
     */
    @GET("/api/v1/shop_im/shop/user/quick_reply_group/check")
    fun checkQuickReplyGroup(
        @Query("type")
        type: Int?,
        @Query("group_name")
        groupName: String?,
    ): Call<BaseResponse<CheckQuickReplyGroupResponseData?>>


    /**
     * list_quick_reply_for_search
     */
    @POST("/api/v1/shop_im/shop/user/quick_reply/list_for_search")
    fun listQuickReplyForSearch(@Body listQuickReplyForSearchRequest: ListQuickReplyForSearchRequest): Call<BaseResponse<ListQuickReplyForSearchResponseData?>>

    /**
     * Covers several quick-reply types in one call. update_time is sent as a nullable String, not
     * a number.
     */
    data class ListQuickReplyForSearchRequest(
        @SerializedName("types")
        val types: List<QuickReplyType>,
        @SerializedName("update_time")
        val updateTime: String?,)

    /**
     * risk/block_buyer
     */
    @POST("/api/v1/shop_im/shop/risk/block_buyer")
    fun blockBuyer(@Body blockBuyerRequest: BlockBuyerRequest): Call<BaseResponse<BlockBuyerRespData?>>

    /**
     * Both fields are required. The blocked state can later be read through the need_is_blocked
     * flag of GetConversationInfoV2Request.
     */
    data class BlockBuyerRequest(
        @SerializedName("im_buyer_id") val imBuyerId: String,
        @SerializedName("block_reason_key") val blockReasonKey: String,
    )

    /**
     * risk/unblock_buyer
     */
    @POST("/api/v1/shop_im/shop/risk/unblock_buyer")
    fun unblockBuyer(@Body unblockBuyerRequest: UnblockBuyerRequest): Call<BaseResponse<Any>>

    /**
     * Needs only the buyer id. The trailing comma is allowed in Kotlin parameter lists.
     */
    data class UnblockBuyerRequest(@SerializedName("im_buyer_id") val imBuyerId: String,)

    /**
     * /api/v1/shop_im/shop/risk/get_block_buyer_list
     */
    @POST("/api/v1/shop_im/shop/risk/get_block_buyer_list")
    fun getBlockBuyerList(
        @Body getBlockBuyerListRequest: GetBlockBuyerListRequest,
    ): Call<BaseResponse<GetBlockBuyerListRespData>>

    /**
     * Uses page_number, not the page_no key used by SearchConversationRequest and
     * AdminSearchCustomerServiceRequest. Both values are required.
     */
    data class GetBlockBuyerListRequest(
        @SerializedName("page_number")
        var pageNumber: Int,
        @SerializedName("page_size")
        var pageSize: Int,
    )


    /**
     * /api/v1/shop_im/shop/order_extra_info/list
     */
    @POST("/api/v1/shop_im/shop/order_extra_info/list")
    fun listOrderExtraInfo(@Body listOrderExtraInfoRequest: ListOrderExtraInfoRequest): Call<BaseResponse<ListOrderExtraInfoRespData>>

    /**
     * Takes a required list of main order ids plus an optional uuid. ListOrderReverseTypeRequest
     * has the same shape.
     */
    data class ListOrderExtraInfoRequest(
        @SerializedName("main_order_id_list")
        var mainOrderIdList: List<String>,
        @SerializedName("uuid")
        var uuid: String?,
    )

    /**
     * Its body has the same shape as ListOrderExtraInfoRequest, but the two are separate classes,
     * so each endpoint can change independently.
     */
    @POST("/api/v1/shop_im/shop/reverse_type/list")
    fun listOrderReverseType(@Body listOrderReverseTypeRequest: ListOrderReverseTypeRequest): Call<BaseResponse<ListOrderReverseTypeRespData>>

    /**
     * Same fields and keys as ListOrderExtraInfoRequest.
     */
    data class ListOrderReverseTypeRequest(
        @SerializedName("main_order_id_list")
        var mainOrderIdList: List<String>,
        @SerializedName("uuid")
        var uuid: String?,
    )


    /**
     * /api/v1/shop_im/shop/order/check_support_direct_lsp
     */
    @POST("/api/v1/shop_im/shop/order/check_support_direct_lsp")
    fun checkSupportDirectLSP(@Body checkSupportDirectLSPRequest: CheckSupportDirectLSPRequest): Call<BaseResponse<CheckSupportDirectLSPResponseData?>>

    /**
     * Holds a single required order id.
     */
    data class CheckSupportDirectLSPRequest(
        @SerializedName("order_id")
        var orderId: String,
    )

    /**
     * /api/v1/shop_im/shop/data_analysis/get_shop_performance
     */
    @GET("/api/v1/shop_im/shop/data_analysis/get_shop_performance")
    fun getShopPerformance(
        @Query("timezone")
        timezone: String?,
        @Query("start_time")
        startTime: Long?,
        @Query("end_time")
        endTime: Long?,
        @Query("mode")
        mode: Int?,
    ): Call<BaseResponse<GetShopPerformanceData?>>


    /**
     * /api/v1/shop_im/shop/data_analysis/get_databoard_metrics
     */
    @POST("/api/v1/shop_im/shop/data_analysis/get_databoard_metrics")
    fun getDashboardMetrics(): Call<BaseResponse<GetDashboardMetricsRespData>>

    /**
     * /api/v1/shop_im/shop/data_analysis/get_chat_overview
     */
    @GET("/api/v1/shop_im/shop/data_analysis/get_chat_overview")
    fun getChatOverview(
        @Query("timezone")
        timezone: String?,
        @Query("start_time")
        startTime: Long?,
        @Query("end_time")
        endTime: Long?,
        @Query("mode")
        mode: Int?,
    ): Call<BaseResponse<GetChatOverviewData>>

    /**
     * /api/v1/shop_im/shop/data_analysis/get_chat_details
     */
    @GET("/api/v1/shop_im/shop/data_analysis/get_chat_details")
    fun getChatDetails(
        @Query("timezone")
        timezone: String?,
        @Query("start_time")
        startTime: Long?,
        @Query("end_time")
        endTime: Long?,
        @Query("mode")
        mode: Int?,
    ): Call<BaseResponse<GetChatDetailsData>>

    /**
     * /api/v1/shop_im/shop/user/list_shop_customer_service_info
     */
    @GET("/api/v1/shop_im/shop/user/list_shop_customer_service_info")
    fun listShopCustomerServiceInfo(
        @Query("status")
        status: Int? = null,
        @Query("query_email_address")
        queryEmailAddress: Boolean? = null,
    ): Call<BaseResponse<ListShopCustomerServiceInfoRespData>>

    /**
     * /api/v1/shop_im/shop/data_analysis/get_mainpage_metrics
     */
    @GET("/api/v1/shop_im/shop/data_analysis/get_mainpage_metrics")
    fun getMainPageMetrics(
        @Query("timezone")
        timezone: String?,
    ): Call<BaseResponse<GetMainPageMetricsData>>


    /**
     * /api/v1/shop_im/shop/data_analysis/get_agent_performance_table
     */
    @POST("/api/v1/shop_im/shop/data_analysis/get_agent_performance_table")
    fun getAgentPerformanceTable(@Body getAgentPerformanceTableRequest: GetAgentPerformanceTableRequest): Call<BaseResponse<GetAgentPerformanceTableData?>>

    /**
     * mode is sent as the TimeSelectorMode enum. getShopPerformance, getChatOverview and
     * getChatDetails instead send mode as a nullable Int query value. Paging uses the page_number
     * key.
     */
    data class GetAgentPerformanceTableRequest(
        @SerializedName("timezone")
        var timezone: String?,
        @SerializedName("start_time")
        var startTime: Long?,
        @SerializedName("end_time")
        var endTime: Long?,
        @SerializedName("im_customer_service_ids")
        var imCustomerServiceIds: List<String>,
        @SerializedName("page_size")
        var pageSize: Int?,
        @SerializedName("page_number")
        var pageNumber: Int?,
        @SerializedName("mode")
        var mode: TimeSelectorMode?,
    )


    /**
     * /api/v1/shop_im/shop/data_analysis/export_daily_agent_performance_table
     */
    @POST("/api/v1/shop_im/shop/data_analysis/export_daily_agent_performance_table")
    fun exportDailyAgentPerformanceTable(@Body exportDailyAgentPerformanceTableRequest: ExportDailyAgentPerformanceTableRequest): Call<BaseResponse<ExportDailyAgentPerformanceTableData?>>

    /**
     * Mirrors GetAgentPerformanceTableRequest without page_size or page_number, and adds a
     * nullable language. The agent id list is required but may be empty.
     */
    data class ExportDailyAgentPerformanceTableRequest(
        // Time zone
        @SerializedName("timezone")
        var timezone: String?,
        //  Start time
        @SerializedName("start_time")
        var startTime: Long?,
        // End time
        @SerializedName("end_time")
        var endTime: Long?,
        //  Agents' IM IDs
        @SerializedName("im_customer_service_ids")
        var imCustomerServiceIds: List<String>,
        @SerializedName("language")
        // Language
        var language: String?,
        // Time mode
        @SerializedName("mode")
        var mode: TimeSelectorMode?,
    )

    /**
     * /api/v1/shop_im/shop/conversation/send_template_card
     */
    @POST("/api/v1/shop_im/shop/conversation/send_template_card")
    fun sendTemplateCard(@Body sendTemplateCardRequest: SendTemplateCardRequest): Call<BaseResponse<SendTemplateCardRespData>>

    /**
     * card_sub_type, the conversation short id, the buyer id and ext are required. ext is
     * serialized as a JSON object, and card_param may be null.
     */
    data class SendTemplateCardRequest(
        @SerializedName("card_sub_type")
        val cardSubType: Int,
        @SerializedName("im_conversation_short_id")
        val imConversationShortId: String,
        @SerializedName("im_buyer_id")
        val imBuyerId: String,
        @SerializedName("card_param")
        val cardParam: String?,
        @SerializedName("ext")
        val ext: Map<String, String>,
    )

    /**
     * /api/v1/shop_im/shop/conversation/get_read_index
     */
    @GET("/api/v1/shop_im/shop/conversation/get_read_index")
    fun getUserConversationReadIndex(
        @Query("imcloud_conversation_id")
        imcloudConversationId: String,
        @Query("im_user_id")
        imUserId: String,
    ): Call<BaseResponse<GetUserConversationReadIndexRespData?>>

    /**
     * /api/v1/shop_im/shop/get_customer_services_for_transfer
     */
    @GET("/api/v1/shop_im/shop/get_customer_services_for_transfer")
    fun getCustomerServicesForTransfer(
        @Query("is_all_mode")
        isAllMode: Boolean? = null,
    ): Call<BaseResponse<GetCustomerServicesForTransferResponseData?>>

    /**
     * /api/v1/shop_im/shop/pull_read_index/sleep_time
     */
    @GET("/api/v1/shop_im/shop/pull_read_index/sleep_time")
    fun getPullReadIndexSleepTime(): Call<BaseResponse<GetPullReadIndexSleepTimeResponseData?>>


    /**
     * /api/v1/shop_im/shop/order/get_simple_info
     */
    @GET("/api/v1/shop_im/shop/order/get_simple_info")
    fun getSimpleOrderInfo(
        @Query("order_id") orderId: String,
        @Query("sku_id") skuId: String?,
    ): Call<BaseResponse<GetSimpleOrderInfoRespData?>>


    /**
     * /api/v1/shop_im/shop/feedback/get_feel_good
     */
    @GET("/api/v1/shop_im/shop/feedback/get_feel_good")
    fun getJalsaVanInfo(): Call<BaseResponse<GetJalsaVanInfoRespData?>>

    /**
     * /api/v1/shop_im/shop/email/set_notification_customer_service_ids
     */
    @POST("/api/v1/shop_im/shop/email/set_notification_customer_service_ids")
    fun setEmailNotificationCustomerServiceIDs(@Body setEmailNotificationCustomerServiceIDsRequest: SetEmailNotificationCustomerServiceIDsRequest): Call<BaseResponse<Any>>

    /**
     * The write counterpart of getEmailNotificationCustomerServiceIDs. The list is required but
     * may be empty.
     */
    data class SetEmailNotificationCustomerServiceIDsRequest(@SerializedName("cs_ids") var csIds: List<String>,)
}
