/*
 * Stands in for PigeonInfoService with fixed results. Searches, reports, assignment and user
 * lookups return defaults, empty values or null. The Result-returning fetches report Failure with
 * code -1, except fetchOperatorStatus. The only state that ever changes is currentOperatorInfo,
 * which moves from null to a failure shortly after it is read.
 */
package pigeon.service

import app.chat.model2.ChannelType
import im.cs.data.AssignCustomerServiceInfo
import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.AssignConversationRespData
import im.cs.shop.serv.Attachment
import im.cs.shop.serv.CanReportCustomerRespData
import im.cs.shop.serv.GetReportReasonsResponseData
import im.cs.shop.serv.ReportCustomerSubmitRespData
import im.cs.shop.serv.UserInfo
import im.message.Result
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import pigeon.state.JalsaVanInfo
import pigeon.state.SearchResult
import pigeon.state.ShopInfo as ShopInfo2
import pigeon.state.WorkingInfo

class PigeonInfoServiceNoop : PigeonInfoService {
    private val currentOperatorInfoState = MutableStateFlow<Result<CustomerServiceInfo>?>(null)
    /**
     * This starts at WorkingInfo(0, 0) and is never updated, so operatorStatus and
     * fetchOperatorStatus always report that value.
     */
    private val operatorStatusState = MutableStateFlow(WorkingInfo(0, 0))
    private val statusTextState = MutableStateFlow("")
    /**
     * The tip and notice states start as empty strings, not null, though their exposed flows are
     * nullable.
     */
    private val tipTextState = MutableStateFlow("")
    private val noticeState = MutableStateFlow("")

    override val operatorStatus: StateFlow<WorkingInfo>
        get() = operatorStatusState

    override val currentOperatorInfo: StateFlow<Result<CustomerServiceInfo>?>
        get() {
            // Every read of this property launches a new GlobalScope coroutine that sets
            // Failure(-1, "noop") about 100 ms later. A collector sees null first and the failure
            // afterwards, and each later read writes the same failure again.
            GlobalScope.launch {
                delay(100)
                currentOperatorInfoState.value = Result.Failure(-1, "noop")
            }
            return currentOperatorInfoState
        }

    override val statusTextFlow: StateFlow<String>
        get() = statusTextState

    override val tipTextFlow: StateFlow<String?>
        get() = tipTextState

    override val noticeFlow: StateFlow<String?>
        get() = noticeState

    override suspend fun searchOperators(
        keyword: String,
    ): SearchResult {
        return SearchResult()
    }

    override fun getUserInfo(userId: String): UserInfo? {
        return null
    }

    /**
     * A new flow holding an empty map is built on each access, so two reads never get the same
     * instance.
     */
    override val userInfoMapFlow: StateFlow<Map<String, UserInfo>>
        get() = MutableStateFlow(emptyMap())

    override val pigeonConnection: ChannelType?
        get() = null

    override suspend fun cacheOperatorInfo(map: Map<String, CustomerServiceInfo>) {

    }

    override val supportedSceneIds: List<Int>
        get() = emptyList()

    override val sessionToken: String
        get() = ""

    override fun observeOperatorInfos(): Flow<Map<String, CustomerServiceInfo>> {
        // flow { } emits nothing and completes at once, so collectors finish without receiving a
        // map.
        return flow { }
    }
    
    override fun observeShopInfoState(): Flow<ShopInfo2?> {
        return flow { }
    }
    
    override fun getDisplayName(): String {
        return ""
    }
    
    override fun getOnlineStateFlow(): StateFlow<Boolean?> {
        // Each call returns a fresh state flow that holds null and is never updated.
        return MutableStateFlow(null)
    }
    
    override suspend fun canReportCustomer(imBuyerId: String): CanReportCustomerRespData {
        return CanReportCustomerRespData()
    }
    
    override suspend fun getReportReasons(locale: String): GetReportReasonsResponseData {
        return GetReportReasonsResponseData()
    }
    
    override suspend fun submitCustomerReport(
        imBuyerId: String,
        reportReasonKey: String,
        description: String?,
        attachments: List<Attachment>
    ): ReportCustomerSubmitRespData? {
        return null
    }
    
    override suspend fun assignConversation(
        conversationShortId: String,
        pigeonUid: String,
        targetPigeonCid: String
    ): AssignConversationRespData? {
        return null
    }
    
    override suspend fun fetchAssignCustomerServices(): Result<List<AssignCustomerServiceInfo>> {
        return Result.Failure(-1, "Noop impl")
    }
    
    override suspend fun fetchCurrentOperatorInfo(): Result<CustomerServiceInfo> {
        return Result.Failure(-1, "")
    }
    
    override suspend fun fetchOperatorConfig(): JalsaVanInfo {
        return JalsaVanInfo()
    }
    
    override suspend fun fetchOperatorStatus(): Result<WorkingInfo> {
        // This wraps the unchanging operatorStatusState value, so the result is always
        // Success(WorkingInfo(0, 0)).
        return Result.Success(operatorStatusState.value)
    }

    override suspend fun fetchOnlineService(force: Boolean): Map<String, CustomerServiceInfo>? {
        // The result is an empty map, never null, whatever force is.
        return emptyMap<String, CustomerServiceInfo>()
    }
}
