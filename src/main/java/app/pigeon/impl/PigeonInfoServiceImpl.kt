/*
 * Implements PigeonInfoService as a thin adapter that mostly forwards to other objects. Operator
 * and shop state comes straight from OperatorManager's flows and fields. Customer-service entries
 * go through one ShopCustomerManager owned by this instance. Network calls go through PigeonRepo,
 * whose responses become a Result, a nullable value or a default object depending on the method.
 * User info and operator search go through components that PigeonHolder resolves.
 */
package app.pigeon.impl

import app.chat.model2.ChannelType
import app.compat.CompatHelper
import app.conversation.mapper.toHistoryConversationInfo
import app.conversation5.Conversation
import app.conversation6.getPeerId
import app.conversation6.isConversationActive
import app.registry.ServiceRegistry
import app.state4.UiStateStore as IIMAuthService
import pigeon.switchflow.PigeonHolder
import app.operator.OperatorManager
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.HistoryGroupListManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import im.message.Result
import pigeon.net.PigeonRepo
import pigeon.service.PigeonInfoService
import pigeon.state.JalsaVanInfo
import pigeon.state.SearchResult
import pigeon.state.ShopInfo as ShopInfo2
import pigeon.state.WorkingInfo
import velvovel.HistoryConversationInfo
import seller.seller_customer_service.RealSellerGetJalsaVanInfoResp
import im.cs.data.AssignCustomerServiceInfo
import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.AssignConversationRespData
import im.cs.shop.serv.Attachment
import im.cs.shop.serv.CanReportCustomerRespData
import im.cs.shop.serv.GetReportReasonsResponseData
import im.cs.shop.serv.ReportCustomerSubmitRespData
import im.cs.shop.serv.UserInfo
import user.ShopCustomerManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class PigeonInfoServiceImpl : PigeonInfoService {

    /**
     * Each instance of this class creates its own manager, and the cache, fetch and observe
     * methods for customer-service entries all use this same object.
     */
    private val shopCustomerManager = ShopCustomerManager()

    /**
     * The component lookup runs once, on the first read of userInfoMapFlow or the first
     * getUserInfo call, and that result is reused after that.
     */
    private val userInfoApi by lazy {
        PigeonHolder.getPigeon().requireGlobalComponent(SellerIMUserInfoComponentApi::class)
    }

    /**
     * These overrides are getters, so each read returns whatever OperatorManager holds at that
     * moment rather than a value captured when this object was built.
     */
    override val pigeonConnection: ChannelType?
        get() = OperatorManager.client

    override val operatorStatus: StateFlow<WorkingInfo>
        get() = OperatorManager.workingInfoState

    override fun getOnlineStateFlow(): StateFlow<Boolean?> {
        return OperatorManager.enabledState
    }

    override val noticeFlow: StateFlow<String?>
        get() = OperatorManager.operatorNameState

    override val tipTextFlow: StateFlow<String?>
        get() = OperatorManager.crossBoardState

    override suspend fun fetchOperatorStatus(): Result<WorkingInfo> {
        return OperatorManager.refreshWorkingInfo()
    }

    /**
     * Entries are passed as given; observeOperatorInfos exposes the same customer map.
     */
    override suspend fun cacheOperatorInfo(info: Map<String, CustomerServiceInfo>) {
        return shopCustomerManager.putCustomers(info)
    }

    override val currentOperatorInfo: StateFlow<Result<CustomerServiceInfo>?>
        get() = OperatorManager.customerServiceInfoFlow

    override suspend fun fetchCurrentOperatorInfo(): Result<CustomerServiceInfo> {
        return OperatorManager.refreshCurrentOperator()
    }

    override suspend fun fetchAssignCustomerServices(): Result<List<AssignCustomerServiceInfo>> {
        val resp = PigeonRepo.sellerGetCustomerServiceListForTransfer()
        // Only a response with code 0 counts as success, and even then it must carry assignInfos.
        // A missing response, a nonzero code and a success without data all fall through to the
        // failure branch.
        val assignInfos = if (resp != null && resp.code == 0) resp.data?.assignInfos else null
        return if (assignInfos != null) {
            // The current user id is read from the settings flow's current value at call time, so
            // it reflects whoever is signed in at that moment.
            val selfId = ServiceRegistry.first(
                IIMAuthService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeSettings().value.userId
            // The current user is not offered as a transfer target.
            val list =
                assignInfos.filter {
                    it.imCustomerServiceId != selfId
                }
            Result.Success(list)
        } else {
            // With no response at all the failure is (-1, ""). If the code is 0 but assignInfos is
            // absent, the failure carries code 0 and the server message.
            Result.Failure(resp?.code ?: -1, resp?.message.orEmpty())
        }
    }

    override suspend fun fetchOnlineService(force: Boolean): Map<String, CustomerServiceInfo> {
        return shopCustomerManager.fetchOnlineService(force)
    }

    override suspend fun fetchOperatorConfig(): JalsaVanInfo {
        val resp = PigeonRepo.sellerGetJalsaVanInfo()
        val data: RealSellerGetJalsaVanInfoResp? = resp?.data
        // Missing fields fall back to false and 0, and a missing data object falls back to a
        // default JalsaVanInfo, so callers always get a value.
        val info = if (data != null) {
            JalsaVanInfo(
                data.canSendJalsaVan ?: false,
                data.shopCustomerServiceCount ?: 0L,
                data.customConfig
            )
        } else {
            JalsaVanInfo()
        }
        // The resolved value is logged, including defaults, so the log shows what callers actually
        // received.
        CompatHelper.logPlain(tag, "getJalsaVanInfo() res = $info")
        return info
    }

    override fun observeOperatorInfos(): kotlinx.coroutines.flow.Flow<Map<String, CustomerServiceInfo>> {
        return shopCustomerManager.customers
    }

    override fun observeShopInfoState(): kotlinx.coroutines.flow.Flow<ShopInfo2?> {
        return OperatorManager.operatorInfoState
    }

    override suspend fun assignConversation(
        conversationShortId: String,
        pigeonUid: String,
        targetPigeonCid: String
    ): AssignConversationRespData? {
        val resp =
            PigeonRepo.assignConversation(conversationShortId, pigeonUid, targetPigeonCid)
        // A nonzero code returns null and drops the server message. A code of 0 with no data also
        // returns null, so callers cannot tell the two apart.
        return if (resp.code == 0) {
            resp.data
        } else null
    }

    /**
     * With no response, or a response without data, the answer is an empty one.
     */
    override suspend fun canReportCustomer(imBuyerId: String): CanReportCustomerRespData {
        val resp = PigeonRepo.canReportCustomer(imBuyerId)
        return resp?.data ?: CanReportCustomerRespData()
    }

    override val supportedSceneIds: List<Int>
        get() = OperatorManager.functionIds

    override val statusTextFlow: StateFlow<String>
        get() = OperatorManager.sellerTypeState

    override suspend fun getReportReasons(locale: String): GetReportReasonsResponseData {
        val resp = PigeonRepo.getReportReasons(locale)
        // Same fallback as canReportCustomer: a missing response or missing data yields an empty
        // default object instead of null.
        return resp?.data ?: GetReportReasonsResponseData()
    }

    override suspend fun submitCustomerReport(
        imBuyerId: String,
        reportReasonKey: String,
        description: String?,
        attachments: List<Attachment>
    ): ReportCustomerSubmitRespData? {
        val resp =
            PigeonRepo.reportCustomer(imBuyerId, reportReasonKey, description, attachments)
        // The response code is not inspected here, so any data present is returned whatever the
        // code. Null means there was no response or no data.
        return resp?.data
    }

    override fun getDisplayName(): String {
        return OperatorManager.customerServiceId
    }

    override suspend fun searchOperators(keyword: String): SearchResult {
        // The whole search runs on the dispatcher supplied by the tracker config. It first matches
        // user ids by keyword, then finds their active conversations, then asks the history
        // component using both the ids and those conversation ids.
        return withContext(
            PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher()
        ) {
            val userIds = PigeonHolder.getPigeon().requireGlobalComponent(SellerIMUserInfoComponentApi::class)
                .filterRelatedUserId(keyword)
            val conversations =
                findConversationsForUserIds(userIds)
            val historyConversationInfos: List<HistoryConversationInfo> =
                PigeonHolder.getPigeon().findComponentApi(HistoryGroupListManagerComponentApi::class)
                    ?.searchRelatedConversations(userIds, conversations.map { it.conversationId })
                    ?.map { it.toHistoryConversationInfo() } ?: emptyList()
            SearchResult(conversations, historyConversationInfos)
        }
    }

    /**
     * The token exposed here is OperatorManager's shop id, read on each access.
     */
    override val sessionToken: String
        get() = OperatorManager.shopId

    override val userInfoMapFlow: StateFlow<Map<String, UserInfo>?>
        get() = userInfoApi.userInfoFlow()

    override fun getUserInfo(userId: String): UserInfo? {
        return userInfoApi.findUserInfo(userId)
    }

    // Active conversations whose peer is one of the given users.
    private fun findConversationsForUserIds(userIds: List<String>): List<Conversation> {
        // This reads the flow's current value once, a snapshot, and does not wait for or follow
        // later updates to the list.
        val conversations =
            PigeonHolder.getPigeon().requireGlobalComponent(PigeonConversationListComponentApi::class).conversationListFlow().value
        val allConv = conversations.filter { conversation ->
            conversation.isConversationActive()
        }
        // A conversation must be both active and have a peer id present in userIds. With an empty
        // userIds list nothing matches, so the result is empty.
        return allConv.filter { userIds.contains(it.getPeerId()) }
    }

    /**
     * The property initializer runs during construction, so the tag is set before
     * fetchOperatorConfig can log with it, even though it is declared last.
     */
    private val tag = "PigeonInfoServiceImpl"
}
