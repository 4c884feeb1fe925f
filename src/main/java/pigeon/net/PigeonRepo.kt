/*
 * Wraps two HTTP service clients behind suspend functions that each send one request and hand back
 * the server's BaseResponse or a value derived from it. Both clients are built when the object is
 * first used, from a base URL made of the domain returned by the domain provider found in
 * ServiceRegistry. Most calls are wrapped in runCatching and, on failure, usually log the
 * throwable through CompatHelper.logDebugThrowable under the tag PigeonRepo and return null, so
 * callers must treat null as an error. The calls whose return type is not nullable catch nothing,
 * so any exception thrown while awaiting reaches the caller. A few calls switch to an IO
 * dispatcher first, either the one from PigeonHolder's tracker config or Dispatchers.IO, while the
 * rest do not change dispatcher themselves.
 */
package pigeon.net

import network2.ApiClientFactory
import app.chat.model2.AgentStatus
import app.chat.model2.ConversationLabel
import app.chat.model2.MessageSortOrder
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.operator.IsChattingInfo
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.janus.mobile.BaseResponse
import pigeon.switchflow.PigeonHolder
import im.cs.data.ConversationMetaInfo
import im.cs.shop.serv.AssignConversationRespData
import im.cs.shop.serv.Attachment
import im.cs.shop.serv.BlockBuyerRespData
import im.cs.shop.serv.CanReportCustomerRespData
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetBuyerOrderOuterURLResponseData
import im.cs.shop.serv.GetConversationCountAndWaitUserCountRespData
import im.cs.shop.serv.GetCustomerServicesForTransferResponseData
import im.cs.shop.serv.GetHistoryMsgRespData
import im.cs.shop.serv.GetReportReasonsResponseData
import im.cs.shop.serv.GetShopAndCustomerServiceInfoRespData
import im.cs.shop.serv.GetShopExperimentConfigData
import im.cs.shop.serv.GetTargetIDCData
import im.cs.shop.serv.GetTokenRespData
import im.cs.shop.serv.GetUserConversationReadIndexRespData
import im.cs.shop.serv.GetWaitUserCountRespData
import im.cs.shop.serv.ListCustomerServiceConversationRespData
import im.cs.shop.serv.ListShopCustomerServiceInfoRespData
import im.cs.shop.serv.ListUnassignedConversationsRespData
import im.cs.shop.serv.MGetUserInfoData
import im.cs.shop.serv.ReportCustomerSubmitRespData
import im.cs.shop.serv.SetConversationNoResponseNeededRespData
import im.cs.shop.serv.TransferConversationRespData
import kotlinx.coroutines.withContext
import network.NetworkUtils
import alrolin.PigeonApiI18NServiceClient
import seller.seller_customer_service.RealSellerGetJalsaVanInfoResp
import seller.seller_velvovel.RealSellerCreateGroupChatResp
import kotlinx.coroutines.Dispatchers
import network.await
import network.awaitResponse

object PigeonRepo {
    /**
     * Used by three calls below: sellerGetJalsaVanInfo, canCreateGroupChat and createGroupChat.
     * The registry lookup and client creation happen once, when PigeonRepo is first initialized,
     * so the base URL string is fixed from then on.
     */
    private val pigeonClient = ApiClientFactory.builder.create(
        "https://${
            ServiceRegistry.getServiceWithName(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/",
        PigeonApiI18NServiceClient::class.java
    )

    /**
     * Built the same way with its own registry lookup; every call in this object not listed on the
     * client above goes through this one.
     */
    private val customerServiceClient = ApiClientFactory.builder.create(
        "https://${
            ServiceRegistry.getServiceWithName(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/",
        CustomerServiceAPI4bClient::class.java
    )

    /**
     * JvmStatic lets Java code read this as a static getter; it hands out the same client instance
     * the repository itself uses.
     */
    @JvmStatic
    val customerServiceClientForConvExtRequest: CustomerServiceAPI4bClient
        get() = customerServiceClient

    /**
     * Any throwable from the request is logged and turned into a null result.
     */
    suspend fun sellerGetJalsaVanInfo(): BaseResponse<RealSellerGetJalsaVanInfoResp>? {
        val result = runCatching {
            NetworkUtils.await(pigeonClient.sellerGetJalsaVanInfo())
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get feel good info", it)
        }
        return result.getOrNull()
    }

    /**
     * Applies one star value to every id in the list in a single request; exceptions are not
     * caught here.
     */
    suspend fun setConversationStarred(conversationShortIdList: List<String>, isStar: Boolean): BaseResponse<Any> {
        return NetworkUtils.awaitResponse(
            customerServiceClient.mSetConversationMetaInfo(
                CustomerServiceAPI4bClient.MSetConversationMetaInfoRequest(conversationShortIdList, isStar)
            )
        )
    }

    suspend fun markConversationTags(
        logicConversationId: String,
        conversationId: String,
        systemTag: ConversationLabel?
    ): BaseResponse<Any> {
        // The first request field is always sent as an empty list; only the single system tag,
        // which may be null, is passed through with the two ids.
        return NetworkUtils.awaitResponse(
            customerServiceClient.markConversationTags(
                CustomerServiceAPI4bClient.MarkConversationTagsRequest(
                    emptyList(),
                    logicConversationId,
                    systemTag,
                    conversationId
                )
            )
        )
    }

    /**
     * conversationShortId may be null and is forwarded unchanged next to the full conversationId.
     */
    suspend fun setNoNeedResponse(
        conversationId: String,
        conversationShortId: String?
    ): BaseResponse<SetConversationNoResponseNeededRespData>? {
        val result = runCatching {
            NetworkUtils.await(
                customerServiceClient.setConversationNoResponseNeeded(
                    CustomerServiceAPI4bClient.SetConversationNoResponseNeededRequest(
                        conversationId,
                        conversationShortId
                    )
                )
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to setNoNeedResponse", it)
        }
        return result.getOrNull()
    }

    suspend fun transferOperator(
        conversationId: String,
        targetOperatorId: String
    ): BaseResponse<TransferConversationRespData>? {
        val result = runCatching {
            // The request takes the target operator first and the conversation second, the reverse
            // of this method's parameter order.
            NetworkUtils.await(
                customerServiceClient.transferConversation(
                    CustomerServiceAPI4bClient.TransferConversationRequest(targetOperatorId, conversationId)
                )
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to transfer conversation", it)
        }
        return result.getOrNull()
    }

    suspend fun unblockUser(buyerId: String): BaseResponse<Any>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.unblockBuyer(CustomerServiceAPI4bClient.UnblockBuyerRequest(buyerId)))
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to unblockUser", it)
        }
        return result.getOrNull()
    }

    /**
     * Both the response and its data may be null; reasonKey is sent as given together with the
     * buyer id.
     */
    suspend fun blockUser(buyerId: String, reasonKey: String): BaseResponse<BlockBuyerRespData?>? {
        val result = runCatching {
            NetworkUtils.await(
                customerServiceClient.blockBuyer(CustomerServiceAPI4bClient.BlockBuyerRequest(buyerId, reasonKey))
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to blockUser", it)
        }
        return result.getOrNull()
    }

    /**
     * Reduces the response to IsChattingInfo and returns null for a thrown error, a non-zero code
     * or missing data alike, so callers cannot tell those cases apart.
     */
    suspend fun canCreateGroupChat(pigeonUid: String): IsChattingInfo? {
        val result = runCatching {
            NetworkUtils.await(pigeonClient.sellerCanCreateGroupChat(pigeonUid))
        }

        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "check is Chatting failed", it)
        }
        val r = result.getOrNull()
        val data = r?.data
        // Example: code 0 with data present maps isAbleToCreate into isChatting, and a null
        // unableToCreateReason falls back to an empty reason string; code 0 with null data, or any
        // other code, reaches the null return below.
        if (r?.code == 0 && data != null) {
            return IsChattingInfo(
                isChatting = data.isAbleToCreate,
                reason = data.unableToCreateReason ?: ""
            )
        }
        return null
    }

    suspend fun canReportCustomer(imBuyerId: String): BaseResponse<CanReportCustomerRespData>? {
        val result = runCatching {
            NetworkUtils.await(
                customerServiceClient.canReportCustomer(CustomerServiceAPI4bClient.CanReportCustomerRequest(imBuyerId))
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to canReportCustomer", it)
        }
        return result.getOrNull()
    }

    /**
     * Sends the AgentStatus value as given; a thrown error is logged and null returned.
     */
    suspend fun changeCurrentOperatorStatus(status: AgentStatus): BaseResponse<Any>? {
        val result = runCatching {
            NetworkUtils.await(
                customerServiceClient.updateCustomerServiceStatus(
                    CustomerServiceAPI4bClient.UpdateCustomerServiceStatusRequest(status)
                )
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to change status", it)
        }
        return result.getOrNull()
    }

    /**
     * Closes by conversationId alone; a thrown error is logged and null returned.
     */
    suspend fun closeConversation(conversationId: String): BaseResponse<Any>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.closeConversation(CustomerServiceAPI4bClient.CloseConversationRequest(conversationId)))
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get im token", it)
        }
        return result.getOrNull()
    }

    suspend fun fetchGetShopAndCsInfo(): BaseResponse<GetShopAndCustomerServiceInfoRespData?>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.getShopAndCustomerServiceInfo())
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get can assign staff list", it)
        }
        return result.getOrNull()
    }

    /**
     * cursor defaults to 0 when the caller omits it, and direction is forwarded as the
     * MessageSortOrder value.
     */
    suspend fun fetchMessageList(
        pigeonUid: String,
        pigeonShopId: String,
        direction: MessageSortOrder,
        cursor: Long = 0
    ): BaseResponse<GetHistoryMsgRespData>? {
        val result = runCatching {
            NetworkUtils.await(
                customerServiceClient.getHistoryMsg(
                    // fetches 20 messages per page
                    CustomerServiceAPI4bClient.GetHistoryMsgRequest(
                        pigeonUid,
                        cursor,
                        direction,
                        20L,
                        pigeonShopId
                    )
                )
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "Failed to fetch message list", it)
        }
        return result.getOrNull()
    }

    /**
     * Runs on the IO dispatcher from PigeonHolder's tracker config and lets exceptions through.
     * The client takes pageSize, timeIndex and direction in that order, with direction widened
     * from Int to Long; for example timeIndex 1000, direction 1, pageSize 20 are sent as 20, 1000,
     * 1L.
     */
    suspend fun listCustomerServiceConversations(
        timeIndex: Long,
        direction: Int,
        pageSize: Long
    ): BaseResponse<ListCustomerServiceConversationRespData> = withContext(
        PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()
    ) {
        NetworkUtils.awaitResponse(
            customerServiceClient.listCustomerServiceConversation(pageSize, timeIndex, direction.toLong())
        )
    }

    /**
     * Same dispatcher switch as above, but here the three arguments keep this method's order and
     * Int types.
     */
    suspend fun listUnassignedConversations(
        cursor: Long,
        direction: Int,
        pageSize: Int
    ): BaseResponse<ListUnassignedConversationsRespData> = withContext(
        PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()
    ) {
        NetworkUtils.awaitResponse(
            customerServiceClient.listUnassignedConversations(cursor, direction, pageSize)
        )
    }

    suspend fun fetchWorkingInfo(): BaseResponse<GetConversationCountAndWaitUserCountRespData>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.getConversationCountAndWaitUserCount())
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get working info", it)
        }
        return result.getOrNull()
    }

    /**
     * Flattens the response to its metaInfo map; exceptions from the await are not caught.
     */
    suspend fun getConversationMetaInfo(conversationShortIdList: List<String>): BaseResponse<Map<String, ConversationMetaInfo>> {
        val resp = NetworkUtils.awaitResponse(
            customerServiceClient.mGetConversationMetaInfo(
                CustomerServiceAPI4bClient.MGetConversationMetaInfoRequest(conversationShortIdList)
            )
        )
        // On a non-zero code the data is replaced by an empty map while code and message are kept,
        // for example code 5 yields BaseResponse(5, message, emptyMap()); on code 0 the data can
        // still be null if the response carried no data.
        return if (resp.code != 0) {
            BaseResponse(code = resp.code, message = resp.message, data = emptyMap())
        } else {
            BaseResponse(code = resp.code, message = resp.message, data = resp.data?.metaInfo)
        }
    }

    /**
     * Passes conversationId before pigeonUid to the client, on the tracker-config IO dispatcher;
     * exceptions propagate.
     */
    suspend fun getUserConversationReadIndex(
        conversationId: String,
        pigeonUid: String
    ): BaseResponse<GetUserConversationReadIndexRespData?> = withContext(
        PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()
    ) {
        NetworkUtils.awaitResponse(
            customerServiceClient.getUserConversationReadIndex(conversationId, pigeonUid)
        )
    }

    /**
     * All three strings are forwarded unchanged; any thrown error gives null.
     */
    suspend fun getIdcData(
        imCustomerServiceId: String,
        shopRegion: String,
        currentIdc: String
    ): BaseResponse<GetTargetIDCData>? {
        val result = runCatching {
            NetworkUtils.await(
                customerServiceClient.getTargetIDC(imCustomerServiceId, shopRegion, currentIdc)
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get target idc", it)
        }
        return result.getOrNull()
    }

    suspend fun getImToken(): BaseResponse<GetTokenRespData>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.getToken())
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get im token", it)
        }
        return result.getOrNull()
    }

    /**
     * status is forwarded as an Int with no mapping; exceptions propagate.
     */
    suspend fun listShopCustomerServiceInfo(status: Int): BaseResponse<ListShopCustomerServiceInfoRespData> {
        return NetworkUtils.awaitResponse(
            customerServiceClient.listShopCustomerServiceInfo(status)
        )
    }

    suspend fun getOuterEntranceUrl(pigeonUid: String): BaseResponse<GetBuyerOrderOuterURLResponseData?>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.getBuyerOrderOuterURL(pigeonUid))
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get order list entrance", it)
        }
        return result.getOrNull()
    }

    suspend fun getReportReasons(locale: String): BaseResponse<GetReportReasonsResponseData?>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.getReportReasons(locale))
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to getReportReasons", it)
        }
        return result.getOrNull()
    }

    /**
     * Unlike most calls here it awaits with awaitResponse inside runCatching; failures are still
     * logged and turned into null.
     */
    suspend fun getShopExperimentConfig(): BaseResponse<GetShopExperimentConfigData>? {
        val result = runCatching {
            NetworkUtils.awaitResponse(customerServiceClient.getShopExperimentConfig())
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get experiment config", it)
        }
        return result.getOrNull()
    }

    suspend fun getUserInfos(pigeonUidList: List<String>): BaseResponse<MGetUserInfoData> {
        return NetworkUtils.awaitResponse(
            customerServiceClient.mGetUserInfo(
                CustomerServiceAPI4bClient.MGetUserInfoRequest(
                    imBuyerIds = pigeonUidList, imcloudConversationIds = emptyList()
                )
            )
        )
    }

    /**
     * needAllShopInfos may be null and is forwarded as is; a failure returns null without any log
     * entry.
     */
    suspend fun getWaitUserCount(needAllShopInfos: Boolean?): BaseResponse<GetWaitUserCountRespData>? {
        val result = runCatching {
            NetworkUtils.awaitResponse(customerServiceClient.getWaitUserCount(needAllShopInfos))
        }
        return result.getOrNull()
    }

    /**
     * Awaits without runCatching, so any thrown error reaches the caller; among the three calls on
     * pigeonClient it is the only one that does so.
     */
    suspend fun createGroupChat(
        pigeonUid: String,
        pigeonShopId: String,
        pigeonCid: String
    ): BaseResponse<RealSellerCreateGroupChatResp> {
        return NetworkUtils.await(
            pigeonClient.sellerCreateGroupChat(
                PigeonApiI18NServiceClient.SellerCreateGroupChatReq(pigeonUid, pigeonShopId, pigeonCid)
            )
        )
    }

    /**
     * description may be null and attachments may be empty; all four values go into one submit
     * request.
     */
    suspend fun reportCustomer(
        imBuyerId: String,
        reportReasonKey: String,
        description: String?,
        attachments: List<Attachment>
    ): BaseResponse<ReportCustomerSubmitRespData>? {
        val result = runCatching {
            NetworkUtils.await(
                customerServiceClient.reportCustomer(
                    CustomerServiceAPI4bClient.ReportCustomerSubmitRequest(
                        imBuyerId, reportReasonKey, description, attachments
                    )
                )
            )
        }
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to reportCustomer", it)
        }
        return result.getOrNull()
    }

    suspend fun assignConversation(
        conversationShortId: String,
        pigeonUid: String,
        targetPigeonCid: String
    ): BaseResponse<AssignConversationRespData> {
        return NetworkUtils.awaitResponse(
            customerServiceClient.assignConversation(
                CustomerServiceAPI4bClient.AssignConversationRequest(pigeonUid, targetPigeonCid)
            )
        )
    }

    /**
     * Both the response and its data are nullable here.
     */
    suspend fun sellerGetCustomerServiceListForTransfer(): BaseResponse<GetCustomerServicesForTransferResponseData?>? {
        val result = runCatching {
            NetworkUtils.await(customerServiceClient.getCustomerServicesForTransfer())
        }

        // onFailure is inline, so the return inside it exits this whole function: on failure the
        // result is either the -1001 response or null, and getOrNull below is reached only on
        // success.
        result.onFailure {
            CompatHelper.logDebugThrowable("PigeonRepo", "failed to get can customer service List", it)
            // a missing network is reported to callers as code -1001
            return if (it is NetworkNotAvailabeException) {
                BaseResponse(-1001)
            } else {
                null
            }
        }
        return result.getOrNull()
    }


    /**
     * Uses Dispatchers.IO instead of the tracker-config dispatcher and calls the four-argument
     * form of listCustomerServiceConversation with startTime, endTime, pageSize widened to Long
     * and a fixed true flag; exceptions propagate.
     */
    suspend fun fetchStarList(startTime: Long, endTime: Long, pageSize: Int): BaseResponse<ListCustomerServiceConversationRespData> {
        val baseResp = withContext(Dispatchers.IO) {
            customerServiceClient.listCustomerServiceConversation(startTime, endTime, pageSize.toLong(), true).awaitResponse()
        }
        return baseResp
    }

    /**
     * Same client method as listUnassignedConversations but on Dispatchers.IO; the three values
     * are passed in the order given and exceptions propagate.
     */
    suspend fun fetchUnassignedList(endTime: Long, offset: Int, pageSize: Int): BaseResponse<ListUnassignedConversationsRespData> {
        val baseResp = withContext(Dispatchers.IO) {
            customerServiceClient.listUnassignedConversations(endTime, offset, pageSize).awaitResponse()
        }
        return baseResp
    }

    /**
     * The client receives cid first and userID second. Runs on Dispatchers.IO, and unlike
     * getUserConversationReadIndex it catches failures, logs them and returns null.
     */
    suspend fun getHistoryConversationReadIndex(userID: String, cid: String): BaseResponse<GetUserConversationReadIndexRespData?>? {
        return withContext(Dispatchers.IO) {
            runCatching {
                customerServiceClient.getUserConversationReadIndex(cid, userID).awaitResponse()
            }.onFailure {
                CompatHelper.logDebugThrowable("PigeonRepo", "failed to get conversation read index", it)
            }.getOrNull()
        }
    }
}
