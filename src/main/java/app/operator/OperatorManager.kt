/*
 * Holds the signed-in operator's shop and customer-service session as process-wide state flows and
 * volatile fields, filled from PigeonRepo responses. refreshCurrentOperator fetches shop and
 * customer-service info, stores names, region, ids, function ids and tag names, and publishes a
 * Result on customerServiceInfoFlow. Along the way it starts fetchShopInfoList, which caches the
 * shop list. refreshWorkingInfo publishes waiting-user and conversation counts with a polling
 * delay. An auth-flow collector started at init calls clearState once login is lost, so every
 * cached value is scoped to one login.
 */
package app.operator

import com.bytedance.janus.mobile.BaseResponse
import app.compat.CompatHelper
import app.chat.MediaToolCodes
import executor.ExecutorDispatchers
import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.GetConversationCountAndWaitUserCountRespData
import im.cs.shop.serv.GetShopAndCustomerServiceInfoRespData
import im.cs.shop.serv.GetWaitUserCountRespData
import im.cs.shop.serv.ShopInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.chat.model2.ChannelType as SentEventRepository
import pigeon.switchflow.PigeonHolder
import pigeon.net.PigeonRepo
import im.message.Result
import app.chat.setting.ImFeatureFlags
import pigeon.state.AgentStatus
import pigeon.state.ShopInfo as ShopInfo2
import pigeon.state.WorkingInfo
import pigeon.state.toRemoteStatus
import app.login2.AuthInfoManager
import kotlinx.coroutines.flow.map

/**
 * Clears the cached operator state once the observed login state turns false.
 */
private class LoginStateCollector : FlowCollector<Boolean> {
    /**
     * Only a false value acts, so a new login leaves the current state untouched.
     */
    override suspend fun emit(value: Boolean) {
        if (!value) {
            OperatorManager.clearState()
        }
    }
}

object OperatorManager {
    @Volatile
    var operatorNameState = MutableStateFlow<String>("")
        private set
    @Volatile
    var shopId: String = ""
        private set
    @Volatile
    var customerServiceId: String = ""
        private set
    @Volatile
    var sellerTypeState = MutableStateFlow<String>("")
        private set
    var operatorInfoState = MutableStateFlow<ShopInfo2>(ShopInfo2("", "", ""))
        private set
    @Volatile
    var crossBoardState = MutableStateFlow<String>("")
        private set

    @Volatile
    var client: SentEventRepository? = null
        private set
    /**
     * Written from imFunctionBlackList on a successful shop fetch and reset to null by clearState.
     */
    private var shopIds: List<Int>? = null
    /**
     * Null means not fetched since start or the last clearState; after a failed refresh it can
     * hold a Failure.
     */
    private val customerServiceInfoState = MutableStateFlow<Result<CustomerServiceInfo>?>(null)
    val customerServiceInfoFlow: StateFlow<Result<CustomerServiceInfo>?> = this.customerServiceInfoState
    val workingInfoState: MutableStateFlow<WorkingInfo> = MutableStateFlow(WorkingInfo(0, 0))
    /**
     * Null means no list is cached yet, so fetchShopInfoList will ask the server.
     */
    val shopInfoListState = MutableStateFlow<List<ShopInfo>?>(null)
    val enabledState = MutableStateFlow<Boolean?>(null)
    /**
     * Starts as the media tool codes and is replaced only when a response carries a business
     * function list; clearState does not restore it.
     */
    var functionIds: List<Int> = MediaToolCodes.mediaToolCodes
    var tagNames: List<String> = emptyList()
        private set

    /**
     * Runs on first access of the object; the scope is never cancelled, so login changes are
     * observed for the life of the process.
     */
    init {
        val scope = CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher())
        scope.launch {
            AuthInfoManager.authStatusFlow.map { it.hasLogin }.collect(LoginStateCollector())
        }
    }

    fun updateOperatorStatus(newStatus: AgentStatus) {
        val currentCustomerServiceInfo = customerServiceInfoState.value
        // Only a cached Success is edited, since a Failure or null has no data to copy.
        if (currentCustomerServiceInfo == null || currentCustomerServiceInfo !is Result.Success) {
            return
        }
        val updatedData = currentCustomerServiceInfo.data.copy(
            status = newStatus.toRemoteStatus()
        )
        customerServiceInfoState.value = Result.Success(updatedData)
    }

    suspend fun fetchShopInfoList(): List<ShopInfo>? {
        // Any non-null cached list, even an empty one, counts as a hit and skips the request.
        shopInfoListState.value?.let { cachedList ->
            return cachedList
        }
        val baseResponse: BaseResponse<GetWaitUserCountRespData>? = PigeonRepo.getWaitUserCount(true)
        val shopInfos = baseResponse?.data?.shopInfos
        // On a null response or missing shop list nothing is cached, so the next call retries the
        // request.
        if (shopInfos != null) {
            shopInfoListState.value = shopInfos
            return shopInfos
        }
        return null
    }

    /**
     * Resets every login-bound value; functionIds and workingInfoState keep their last values.
     */
    internal fun clearState() {
        customerServiceInfoState.value = null
        operatorNameState.value = ""
        shopId = ""
        customerServiceId = ""
        sellerTypeState.value = ""
        operatorInfoState.value = ShopInfo2("", "", "")
        crossBoardState.value = ""
        client = null
        shopIds = null
        enabledState.value = null
        shopInfoListState.value = null
        tagNames = emptyList()
    }

    private fun syncCustomerServiceInfos(customerServiceInfos: List<CustomerServiceInfo>?) {
        // A null list is ignored; otherwise the sync runs in a new detached scope, so the caller
        // does not wait for it.
        if (customerServiceInfos != null) {
            CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
                syncOnlineServices(customerServiceInfos)
            }
        }
    }

    suspend fun refreshCurrentOperator(): Result<CustomerServiceInfo> {
        return withContext(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
            // A child of the withContext block, so the block does not return until this shop-list
            // fetch finishes as well.
            launch(ExecutorDispatchers.mainDispatcher) {
                fetchShopInfoList()
            }
            // These stay -1 and empty when the response is null.
            var code = -1
            var msg = ""
            val baseResponse: BaseResponse<GetShopAndCustomerServiceInfoRespData?>? =
                PigeonRepo.fetchGetShopAndCsInfo()
            if (baseResponse != null) {
                if (baseResponse.code == 0) {
                    // syncHighPriorityFolderState runs only after functionIds has been replaced.
                    baseResponse.data?.regionConfigData?.functionList?.businessFunctionList?.let {
                        functionIds = it
                        ImFeatureFlags.syncHighPriorityFolderState()
                    }
                    baseResponse.data?.regionConfigData?.conversationSystemTagConfig?.priorityOrders?.let {
                        tagNames = it.map { orderItem -> orderItem.name }
                    }
                    // The operator name is taken from imShopId.
                    operatorNameState.value = baseResponse.data?.imShopId ?: ""
                    sellerTypeState.value = baseResponse.data?.shopRegion ?: ""
                    shopId = baseResponse.data?.oecShopId ?: ""
                    shopIds = baseResponse.data?.imFunctionBlackList
                    client = baseResponse.data?.customerServiceType
                    baseResponse.data?.let {
                        operatorInfoState.value = ShopInfo2(it.imShopId, it.shopName, it.shopLogo)
                        enabledState.value = it.isSingleCustomerServiceShop
                        syncCustomerServiceInfos(it.customerServiceInfos)
                        crossBoardState.value = it.ext?.get("isCrossBoard") ?: ""
                    }
                    // Only this branch returns a Success; a code-0 response without
                    // customerServiceInfo falls through and is handled as an error with code 0.
                    baseResponse.data?.customerServiceInfo?.let {
                        customerServiceId = it.oecCustomerServiceId ?: ""
                        val success = Result.Success(it)
                        customerServiceInfoState.value = success
                        return@withContext success
                    }
                }
                code = baseResponse.code
                msg = baseResponse.message ?: msg
                // A cached success is kept; other cached results are only replaced for these error codes.
                val currentInfo = customerServiceInfoState.value
                if (currentInfo != null) {
                    if (currentInfo is Result.Success) {
                        return@withContext currentInfo
                    }
                    // For example, a cached Failure followed by a new code 10060 is overwritten,
                    // while a new code 500 returns the old Failure unchanged.
                    if (code != 10060 && code != 45101004) {
                        return@withContext currentInfo
                    }
                }
            }
            // Reached on a null response, when nothing is cached, or for one of the two listed
            // codes; the Failure is both stored and returned.
            customerServiceInfoState.value = Result.Failure(code, msg)
            Result.Failure(code, msg)
        }
    }

    suspend fun refreshWorkingInfo(): Result<WorkingInfo> {
        return withContext(PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher()) {
            var code = -1
            var msg = ""
            val baseResponse: BaseResponse<GetConversationCountAndWaitUserCountRespData>? =
                PigeonRepo.fetchWorkingInfo()
            if (baseResponse != null) {
                if (baseResponse.code == 0) {
                    val baseResponseData = baseResponse.data
                    if (baseResponseData != null) {
                        // A null, zero or negative delay becomes 60 seconds; for example, 0
                        // becomes 60, which is stored as 60000 ms.
                        var validDelaySecond = baseResponseData.delaySeconds?.toLong() ?: 0L
                        if (validDelaySecond <= 0L) {
                            CompatHelper.logDebug("OperatorManager", "refreshWorkingInfo() delaySecond is null")
                            validDelaySecond = 60L
                        }
                        CompatHelper.logPlain("OperatorManager", "refreshWorkingInfo() delaySecond = $validDelaySecond")
                        // Missing counts become 0, and the delay is passed in milliseconds.
                        workingInfoState.value = WorkingInfo(
                            baseResponseData.shopWaitUserCount ?: 0,
                            baseResponseData.todayReceivedConversationCount ?: 0,
                            validDelaySecond * 1000
                        )
                        return@withContext Result.Success(workingInfoState.value)
                    }
                }
                code = baseResponse.code
                msg = baseResponse.message ?: msg
            }
            // A failure leaves workingInfoState unchanged, so observers keep the previous counts.
            Result.Failure(code, msg)
        }
    }
}
