/*
 * Declares the HTTP routes of a seller chat service as a Retrofit-style interface, along with the
 * Gson request bodies that its POST routes send. Each method maps one path under /chat/api to a
 * Call whose payload is wrapped in BaseResponse. Read routes take their inputs as @Query
 * parameters, and write routes take one JSON body built from a nested data class. No method sends
 * anything by itself: the caller runs the returned Call and must unwrap BaseResponse before using
 * the data. The interface holds no state, so calls can be made in any order.
 */
package alrolin

import base_info.GetCurrentTimestampResp
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import comment.CommentInviteCommentData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.enums.IdentifierType
import com.google.gson.annotations.SerializedName
import velvovel.GetCustomerServiceConversationsData
import calendar.types.AutomaticResponseMode
import seller.seller_app.RealSellerGetShopAndCustomerServiceConfigResp
import seller.seller_auth.RealSellerTokenResp
import seller.seller_common.RealSellerBatchGetPigeonIdResp
import seller.seller_common.RealSellerGetUserInfoResp
import seller.seller_common.RealSellerTranslateResp
import seller.seller_common.RealSellerUploadImgResp
import seller.seller_conversation.RealSellerListUnassignedConversationsResp
import seller.seller_customer_service.RealSellerCurrentUserResp
import seller.seller_customer_service.RealSellerGetCanAssignStaffListResp
import seller.seller_customer_service.RealSellerGetCustomerServiceConfigResp
import seller.seller_customer_service.RealSellerGetCustomerServiceResp
import seller.seller_customer_service.RealSellerGetJalsaVanInfoResp
import seller.seller_customer_service.RealSellerGetShopAndCsInfoResp
import seller.seller_customer_service.RealSellerOnlineServiceResp
import seller.seller_customer_service.SellerGetCustomerServiceListForTransferData
import seller.seller_experiment.SellerGetShopExperimentConfigData
import seller.seller_order.RealSellerCreateGroupChatByOrderResp
import seller.seller_order.RealSellerGetOrderDetailResp
import seller.seller_order.RealSellerGetUserOrderOuterUrlResp
import seller.seller_velvovel.AssignConversationResult
import seller.seller_velvovel.RealSellerCreateGroupChatResp
import seller.seller_velvovel.RealSellerGetHistoryConversationResp
import seller.seller_velvovel.RealSellerGetHistoryMsgResp
import seller.seller_velvovel.RealSellerGetPullReadIndexSleepTimeResp
import seller.seller_velvovel.RealSellerGetUserReadIndexResp
import seller.seller_velvovel.RealSellerIsConversationedResp
import seller.seller_velvovel.RealSellerSearchForConversationResp
import seller.seller_velvovel.SellerCanCreateGroupChatData
import seller.seller_product.RealSellerGetProductDetailResp
import seller.seller_stat.RealSellerGetConversationCountAndWaitUserCountResp
import seller.seller_stat.RealSellerGetConversationCountResp
import seller.seller_stat.RealSellerGetSatisfactionResp
import seller.seller_stat.RealSellerGetWaitUserCountResp
import shop.ShopConfig

interface PigeonApiI18NServiceClient {
    /**
     * Takes no arguments, so the route and the response type are the only inputs;
     * sellerGetShopAndCustomerServiceConfig reads a different combined type from its own path.
     */
    @GET("/chat/api/seller/getShopAndCsInfo")
    fun sellerGetShopAndCsInfo(
    ): Call<BaseResponse<RealSellerGetShopAndCsInfoResp>>

    @GET("/chat/api/seller/getCustomerService")
    fun sellerGetCustomerService(
    ): Call<BaseResponse<RealSellerGetCustomerServiceResp>>

    /**
     * Pages with cursor, direction and size, all sent as Long query values, plus two required
     * string ids. A page request needs all five, because none is nullable and none has a default.
     */
    @GET("/chat/api/seller/getHistoryMsg")
    fun sellerGetHistoryMsg(
        @Query("pigeonUid") pigeonUid: String,
        @Query("cursor") cursor: Long,
        @Query("direction") direction: Long,
        @Query("size") size: Long,
        @Query("pigeonShopId") pigeonShopId: String,
    ): Call<BaseResponse<RealSellerGetHistoryMsgResp>>

    @GET("/chat/api/seller/getWaitUserCount")
    fun sellerGetWaitUserCount(
    ): Call<BaseResponse<RealSellerGetWaitUserCountResp>>

    @GET("/chat/api/seller/getConversationCount")
    fun sellerGetConversationCount(
    ): Call<BaseResponse<RealSellerGetConversationCountResp>>

    /**
     * Here direction is an Int, while sellerGetHistoryMsg takes it as a Long. Query values go out
     * as text either way, so the difference matters only to the Kotlin caller.
     */
    @GET("/chat/api/seller/getHistoryConversation")
    fun sellerGetHistoryConversation(
        @Query("pageSize") pageSize: Long,
        @Query("timeIndex") timeIndex: Long,
        @Query("direction") direction: Int,
    ): Call<BaseResponse<RealSellerGetHistoryConversationResp>>

    /**
     * The single search key is a required String; it is sent as a query parameter, not in a body.
     */
    @GET("/chat/api/seller/searchForConversation")
    fun sellerSearchForConversation(
        @Query("key") key: String,
    ): Call<BaseResponse<RealSellerSearchForConversationResp>>

    /**
     * Sends a whole list of outer ids with one shared IdentifierType in a single POST. Every id in
     * the list is therefore tagged with the same outIdType.
     */
    @POST("/chat/api/seller/batchGetPigeonId")
    fun sellerBatchGetPigeonId(
        @Body sellerBatchGetPigeonIdReq: SellerBatchGetPigeonIdReq,
    ): Call<BaseResponse<RealSellerBatchGetPigeonIdResp>>

    /**
     * Most write routes here return BaseResponse<Any?>, but this one returns a typed
     * AssignConversationResult, which the caller can read beyond the envelope.
     */
    @POST("/chat/api/seller/assignConversation")
    fun sellerAssignConversation(
        @Body sellerAssignConversationReq: SellerAssignConversationReq,
    ): Call<BaseResponse<AssignConversationResult>>

    /**
     * The body names the conversation by conversationId, while SellerAssignConversationReq uses a
     * conversation_short_id key, so the two routes expect different identifiers.
     */
    @POST("/chat/api/seller/transferConversation")
    fun sellerTransferConversation(
        @Body sellerTransferConversationReq: SellerTransferConversationReq,
    ): Call<BaseResponse<Any?>>

    @GET("/chat/api/seller/getCustomerServiceListForTransfer")
    fun sellerGetCustomerServiceListForTransfer(
    ): Call<BaseResponse<SellerGetCustomerServiceListForTransferData>>

    @GET("/chat/api/seller/getOrderDetail")
    fun sellerGetOrderDetail(
        @Query("orderId") orderId: String,
    ): Call<BaseResponse<RealSellerGetOrderDetailResp>>

    /**
     * Both query values are required non-null Strings.
     */
    @GET("/chat/api/seller/getProductDetail")
    fun sellerGetProductDetail(
        @Query("productId") productId: String,
        @Query("pigeonUid") pigeonUid: String,
    ): Call<BaseResponse<RealSellerGetProductDetailResp>>

    @POST("/chat/api/seller/getUserInfo")
    fun sellerGetUserInfo(
        @Body sellerGetUserInfoReq: SellerGetUserInfoReq,
    ): Call<BaseResponse<RealSellerGetUserInfoResp>>

    @GET("/chat/api/seller/getCurrentTimestamp")
    fun sellerGetCurrentTimestamp(
    ): Call<BaseResponse<GetCurrentTimestampResp>>

    @GET("/chat/api/seller/currentUser")
    fun sellerCurrentUser(
    ): Call<BaseResponse<RealSellerCurrentUserResp>>

    /**
     * pigeonCid is the only argument and it is nullable, so callers may pass null instead of
     * building an id.
     */
    @GET("/chat/api/seller/getCanAssignStaffList")
    fun sellerGetCanAssignStaffList(
        @Query("pigeonCid") pigeonCid: String?,
    ): Call<BaseResponse<RealSellerGetCanAssignStaffListResp>>

    @GET("/chat/api/seller/getSatisfaction")
    fun sellerGetSatisfaction(
    ): Call<BaseResponse<RealSellerGetSatisfactionResp>>

    @GET("/chat/api/seller/getUserOrderOuterUrl")
    fun sellerGetUserOrderOuterUrl(
        @Query("pigeonUid") pigeonUid: String,
    ): Call<BaseResponse<RealSellerGetUserOrderOuterUrlResp>>

    /**
     * Sends status as a Long query value on a GET, while sellerUpOnlineService sends a Long status
     * inside a JSON body on a POST.
     */
    @GET("/chat/api/seller/onlineService")
    fun sellerOnlineService(
        @Query("status") status: Long,
    ): Call<BaseResponse<RealSellerOnlineServiceResp>>

    /**
     * The body holds only the status Long; the response is untyped.
     */
    @POST("/chat/api/seller/upOnlineService")
    fun sellerUpOnlineService(
        @Body sellerUpOnlineServiceReq: SellerUpOnlineServiceReq,
    ): Call<BaseResponse<Any?>>

    /**
     * needTokenOfUid defaults to null. Kotlin fills in that default at the call site, so callers
     * may leave it out, and the interface method still receives an explicit null.
     */
    @GET("/chat/api/seller/canCreateGroupChat")
    fun sellerCanCreateGroupChat(
        @Query("pigeonUid") pigeonUid: String,
        @Query("needTokenOfUid") needTokenOfUid: Boolean? = null,
    ): Call<BaseResponse<SellerCanCreateGroupChatData>>

    /**
     * One request with no arguments. Its response type sits in the same seller_stat package as the
     * separate responses of sellerGetConversationCount and sellerGetWaitUserCount.
     */
    @GET("/chat/api/seller/getConversationCountAndWaitUserCount")
    fun sellerGetConversationCountAndWaitUserCount(
    ): Call<BaseResponse<RealSellerGetConversationCountAndWaitUserCountResp>>

    /**
     * One setStar value goes with the whole list of conversation short ids, not one flag per id.
     * setStar is nullable.
     */
    @POST("/chat/api/seller/msetConversationMetaInfo")
    fun mSetConversationMetaInfo(
        @Body mSetConversationMetaInfoRequest: MSetConversationMetaInfoRequest,
    ): Call<BaseResponse<Any?>>

    @GET("/chat/api/seller/getJalsaVanInfo")
    fun sellerGetJalsaVanInfo(
    ): Call<BaseResponse<RealSellerGetJalsaVanInfoResp>>

    /**
     * All three ids in the body are required, and the result is typed rather than Any?.
     */
    @POST("/chat/api/seller/createGroupChat")
    fun sellerCreateGroupChat(
        @Body sellerCreateGroupChatReq: SellerCreateGroupChatReq,
    ): Call<BaseResponse<RealSellerCreateGroupChatResp>>

    @GET("/chat/api/seller/getShopExperimentConfig")
    fun sellerGetShopExperimentConfig(
    ): Call<BaseResponse<SellerGetShopExperimentConfigData>>

    @GET("/chat/api/seller/getShopConfigInfo")
    fun sellerGetShopConfigInfo(
    ): Call<BaseResponse<ShopConfig>>

    /**
     * Every field of the body defaults to null, so a caller builds it naming only the settings it
     * sends.
     */
    @POST("/chat/api/seller/setAutomaticRobotSetting")
    fun sellerSetAutomaticRobotSetting(
        @Body sellerSetAutomaticRobotSettingReq: SellerSetAutomaticRobotSettingReq,
    ): Call<BaseResponse<Any?>>

    /**
     * Shares the partial-body pattern: each of the nine fields in SellerSetShopConfigInfoReq is
     * optional.
     */
    @POST("/chat/api/seller/setShopConfigInfo")
    fun sellerSetShopConfigInfo(
        @Body sellerSetShopConfigInfoReq: SellerSetShopConfigInfoReq,
    ): Call<BaseResponse<Any?>>

    @POST("/chat/api/seller/createGroupChatByOrder")
    fun sellerCreateGroupChatByOrder(
        @Body sellerCreateGroupChatByOrderReq: SellerCreateGroupChatByOrderReq,
    ): Call<BaseResponse<RealSellerCreateGroupChatByOrderResp>>

    @GET("/chat/api/seller/getPullReadIndexSleepTime")
    fun sellerGetPullReadIndexSleepTime(
    ): Call<BaseResponse<RealSellerGetPullReadIndexSleepTimeResp>>

    @GET("/chat/api/seller/token")
    fun sellerToken(
    ): Call<BaseResponse<RealSellerTokenResp>>

    /**
     * applyId is a String and applyType is a Long; both are required.
     */
    @POST("/chat/api/seller/markFailStatusAsRead")
    fun sellerMarkFailStatusAsRead(
        @Body sellerMarkFailStatusAsReadReq: SellerMarkFailStatusAsReadReq,
    ): Call<BaseResponse<Any?>>

    /**
     * All five fields of the body are optional, like the other settings routes.
     */
    @POST("/chat/api/seller/setCustomerServiceConfig")
    fun sellerSetCustomerServiceConfig(
        @Body sellerSetCustomerServiceConfigReq: SellerSetCustomerServiceConfigReq,
    ): Call<BaseResponse<Any?>>

    /**
     * The paging arguments are required, while isStar and status are nullable filters. Unlike its
     * neighbours, this method has no seller prefix, yet its path is still under /chat/api/seller.
     */
    @GET("/chat/api/seller/getCustomerServiceConversations")
    fun getCustomerServiceConversations(
        @Query("pageSize") pageSize: Long,
        @Query("timeIndex") timeIndex: Long,
        @Query("direction") direction: Int,
        @Query("isStar") isStar: Boolean?,
        @Query("status") status: Int?,
    ): Call<BaseResponse<GetCustomerServiceConversationsData>>

    /**
     * This is the only route under /chat/api/client instead of /chat/api/seller. It is also the
     * only one whose body type is named with a comment prefix.
     */
    @POST("/chat/api/client/comment/commentInviteComment")
    fun commentInviteComment(
        @Body commentInviteCommentReq: CommentInviteCommentReq,
    ): Call<BaseResponse<CommentInviteCommentData>>

    @POST("/chat/api/seller/setAutoTransSwitch")
    fun sellerSetAutoTransSwitch(
        @Body sellerSetAutoTransSwitchReq: SellerSetAutoTransSwitchReq,
    ): Call<BaseResponse<Any?>>

    @GET("/chat/api/seller/getCustomerServiceConfig")
    fun sellerGetCustomerServiceConfig(
    ): Call<BaseResponse<RealSellerGetCustomerServiceConfigResp>>

    @POST("/chat/api/seller/createInviteComment")
    fun sellerCreateInviteComment(
        @Body sellerCreateInviteCommentReq: SellerCreateInviteCommentReq,
    ): Call<BaseResponse<Any?>>

    @GET("/chat/api/seller/getShopAndCustomerServiceConfig")
    fun sellerGetShopAndCustomerServiceConfig(
    ): Call<BaseResponse<RealSellerGetShopAndCustomerServiceConfigResp>>

    /**
     * images is a list of Strings inside a JSON body, so image data must already be text before
     * this call; no multipart part is declared.
     */
    @POST("/chat/api/seller/uploadImg")
    fun sellerUploadImg(
        @Body sellerUploadImgReq: SellerUploadImgReq,
    ): Call<BaseResponse<RealSellerUploadImgResp>>

    /**
     * Both query values are required Strings.
     */
    @GET("/chat/api/seller/getUserReadIndex")
    fun sellerGetUserReadIndex(
        @Query("conversationShortId") conversationShortId: String,
        @Query("pigeonUid") pigeonUid: String,
    ): Call<BaseResponse<RealSellerGetUserReadIndexResp>>

    @POST("/chat/api/seller/closeConversation")
    fun sellerCloseConversation(
        @Body sellerCloseConversationReq: SellerCloseConversationReq,
    ): Call<BaseResponse<Any?>>

    @POST("/chat/api/seller/setCustomerService")
    fun sellerSetCustomerService(
        @Body sellerSetCustomerServiceReq: SellerSetCustomerServiceReq,
    ): Call<BaseResponse<Any?>>

    @POST("/chat/api/seller/translate")
    fun sellerTranslate(
        @Body sellerTranslateReq: SellerTranslateReq,
    ): Call<BaseResponse<RealSellerTranslateResp>>

    @POST("/chat/api/seller/reportFocusSession")
    fun sellerReportFocusSession(
        @Body sellerReportFocusSessionReq: SellerReportFocusSessionReq,
    ): Call<BaseResponse<Any?>>

    /**
     * pigeonUid is required but orderId is nullable, so the check can be sent without an order id.
     */
    @GET("/chat/api/seller/isConversationed")
    fun sellerIsConversationed(
        @Query("pigeonUid") pigeonUid: String,
        @Query("orderId") orderId: String?,
    ): Call<BaseResponse<RealSellerIsConversationedResp>>

    /**
     * All three paging arguments are nullable, so a call may send any subset of them. limit and
     * direction are Ints, while cursor is a Long.
     */
    @GET("/chat/api/seller/listUnassignedConversations")
    fun sellerListUnassignedConversations(
        @Query("cursor") cursor: Long?,
        @Query("direction") direction: Int?,
        @Query("limit") limit: Int?,
    ): Call<BaseResponse<RealSellerListUnassignedConversationsResp>>

    data class MSetConversationMetaInfoRequest(
        @SerializedName("conversationShortIdList")
        private var conversationShortIdList: List<String>,
        @SerializedName("setStar")
        private var setStar: Boolean?,
    )

    /**
     * Carries only the list of uids; one POST covers all of them.
     */
    data class SellerGetUserInfoReq(
        @SerializedName("pigeonUidList")
        private var pigeonUidList: List<String>,
    )

    /**
     * Every string in textList goes with one targetLang.
     */
    data class SellerTranslateReq(
        @SerializedName("textList")
        private var textList: List<String>,
        @SerializedName("targetLang")
        private var targetLang: String,
    )

    /**
     * The JSON key conversation_short_id is snake case while the other keys are camelCase. The
     * annotation string, not the property name, is what is sent, so renaming the property is
     * harmless but editing the annotation changes the request.
     */
    data class SellerAssignConversationReq(
        @SerializedName("conversation_short_id")
        private var conversationShortId: String,
        @SerializedName("pigeonUid")
        private var pigeonUid: String,
        @SerializedName("targetPigeonCid")
        private var targetPigeonCid: String,
    )

    /**
     * Both fields are required Strings, and toPigeonCid names the target.
     */
    data class SellerTransferConversationReq(
        @SerializedName("conversationId")
        private var conversationId: String,
        @SerializedName("toPigeonCid")
        private var toPigeonCid: String,
    )

    /**
     * status is a Long, matching the query argument of sellerOnlineService.
     */
    data class SellerUpOnlineServiceReq(
        @SerializedName("status")
        private var status: Long,
    )

    data class SellerBatchGetPigeonIdReq(
        @SerializedName("outerIdList")
        private var outerIdList: List<String>,
        @SerializedName("outIdType")
        private var outIdType: IdentifierType,
    )

    /**
     * nickName and avatar are required, and the other seven fields default to null, so a caller
     * can set alert or translation options one at a time. These fields are val, while most other
     * bodies use var; neither is reachable from outside.
     */
    data class SellerSetCustomerServiceReq(
        @SerializedName("nickName")
        private val nickName: String,
        @SerializedName("avatar")
        private val avatar: String,
        @SerializedName("voiceAlert")
        private val voiceAlert: Long? = null,
        @SerializedName("popAlert")
        private val popAlert: Long? = null,
        @SerializedName("autoTransChatBox")
        private val autoTransChatBox: Boolean? = null,
        @SerializedName("autoTransInputBox")
        private val autoTransInputBox: Boolean? = null,
        @SerializedName("autoTransShowLang")
        private val autoTransShowLang: String? = null,
        @SerializedName("autoTransTransLang")
        private val autoTransTransLang: String? = null,
        @SerializedName("isFirstLogin")
        private val isFirstLogin: Boolean? = null,
    )

    /**
     * Holds just the pigeonUid String.
     */
    data class SellerCreateInviteCommentReq(
        @SerializedName("pigeonUid")
        private var pigeonUid: String,
    )

    /**
     * Holds one required conversationId.
     */
    data class SellerCloseConversationReq(
        @SerializedName("conversationId")
        private var conversationId: String,
    )

    /**
     * status here is an Int, while SellerUpOnlineServiceReq carries its status as a Long.
     */
    data class SellerReportFocusSessionReq(
        @SerializedName("conversationShortId")
        private val conversationShortId: String,
        @SerializedName("status")
        private val status: Int,
    )

    /**
     * Must be given a list, which may be empty; the type does not stop an empty list.
     */
    data class SellerUploadImgReq(
        @SerializedName("images")
        private var images: List<String>,
    )

    /**
     * All five fields are optional. appPushEffectiveTime and appPushExpiredTime are plain Longs,
     * and this code sets no unit for them.
     */
    data class SellerSetCustomerServiceConfigReq(
        @SerializedName("maxServiceNum")
        private val maxServiceNum: Long? = null,
        @SerializedName("appPushSwitch")
        private val appPushSwitch: Boolean? = null,
        @SerializedName("appPushEffectiveTime")
        private val appPushEffectiveTime: Long? = null,
        @SerializedName("appPushExpiredTime")
        private val appPushExpiredTime: Long? = null,
        @SerializedName("isAllowAutomaticSending")
        private val isAllowAutomaticSending: Boolean? = null,
    )

    /**
     * autoSwitch is a required Boolean with no default, unlike the optional switches in
     * SellerSetCustomerServiceReq.
     */
    data class SellerSetAutoTransSwitchReq(
        @SerializedName("autoSwitch")
        private var autoSwitch: Boolean,
    )

    /**
     * All three ids are required, and pigeonShopId is also a query argument of
     * sellerGetHistoryMsg.
     */
    data class SellerCreateGroupChatReq(
        @SerializedName("pigeonUid")
        private val pigeonUid: String,
        @SerializedName("pigeonShopId")
        private val pigeonShopId: String,
        @SerializedName("pigeonCid")
        private val pigeonCid: String,
    )

    /**
     * isAllowAutomaticSending also appears in SellerSetCustomerServiceConfigReq, so the same key
     * can be sent through either route. automaticResponseMode follows the same Gson enum rule as
     * IdentifierType.
     */
    data class SellerSetAutomaticRobotSettingReq(
        @SerializedName("isOpenRecommendAnswer")
        private val isOpenRecommendAnswer: Boolean? = null,
        @SerializedName("isAllowAutomaticSending")
        private val isAllowAutomaticSending: Boolean? = null,
        @SerializedName("isOpenAutomaticResponse")
        private val isOpenAutomaticResponse: Boolean? = null,
        @SerializedName("automaticResponseMode")
        private val automaticResponseMode: AutomaticResponseMode? = null,
    )

    /**
     * Both fields are required and have no defaults.
     */
    data class SellerMarkFailStatusAsReadReq(
        @SerializedName("applyId")
        private var applyId: String,
        @SerializedName("applyType")
        private var applyType: Long,
    )

    /**
     * stars is a String, not a number, so callers convert before building the body. All six fields
     * are required, and the conversation goes in twice: as conversationId and as
     * imConversationShortId.
     */
    data class CommentInviteCommentReq(
        @SerializedName("pigeonShopId")
        private var pigeonShopId: String,
        @SerializedName("stars")
        private var stars: String,
        @SerializedName("commentTag")
        private var commentTag: String,
        @SerializedName("conversationId")
        private var conversationId: String,
        @SerializedName("pigeonCid")
        private var pigeonCid: String,
        @SerializedName("imConversationShortId")
        private var imConversationShortId: String,
    )

    /**
     * All nine fields default to null. The assign fields and the timeouts are Longs, welcome is
     * text, and three Booleans turn features on or off.
     */
    data class SellerSetShopConfigInfoReq(
        @SerializedName("assignRule")
        private val assignRule: Long? = null,
        @SerializedName("assignLatest")
        private val assignLatest: Long? = null,
        @SerializedName("assignIdle")
        private val assignIdle: Long? = null,
        @SerializedName("userTimeoutMin")
        private val userTimeoutMin: Long? = null,
        @SerializedName("csTimeoutMin")
        private val csTimeoutMin: Long? = null,
        @SerializedName("welcome")
        private val welcome: String? = null,
        @SerializedName("isOpenWelcome")
        private val isOpenWelcome: Boolean? = null,
        @SerializedName("isOpenGreeting")
        private val isOpenGreeting: Boolean? = null,
        @SerializedName("isSmartConfiguration")
        private val isSmartConfiguration: Boolean? = null,
    )

    /**
     * Reuses IdentifierType, which SellerBatchGetPigeonIdReq also sends, together with a required
     * token String.
     */
    data class SellerCreateGroupChatByOrderReq(
        @SerializedName("token")
        private val token: String,
        @SerializedName("outIdType")
        private val outIdType: IdentifierType,
    )
}
