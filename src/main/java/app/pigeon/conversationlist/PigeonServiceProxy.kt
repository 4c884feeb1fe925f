/*
 * Presents one object that implements both the pigeon operation and info service interfaces. It
 * forwards each member to one of two implementations, both looked up from the service registry
 * when the proxy is built. Calls pass through with the same arguments, results and nullability.
 * Properties are read from the delegate on each access rather than copied. Customer uid lookup,
 * status change, transfer and review invitation go to the operation service; everything else,
 * including assigning and reporting, goes to the info service.
 */
package app.pigeon.conversationlist

import app.chat.model2.ChannelType
import app.registry.ServiceRegistry
import im.message.ActionResult
import im.message.Result
import pigeon.service.PigeonInfoService
import pigeon.service.PigeonOperationService
import pigeon.state.AgentStatus
import pigeon.state.JalsaVanInfo
import pigeon.state.SearchResult
import pigeon.state.ShopInfo as ShopInfo2
import pigeon.state.WorkingInfo
import im.cs.data.AssignCustomerServiceInfo
import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.AssignConversationRespData
import im.cs.shop.serv.Attachment
import im.cs.shop.serv.CanReportCustomerRespData
import im.cs.shop.serv.GetReportReasonsResponseData
import im.cs.shop.serv.ReportCustomerSubmitRespData
import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import service.registry.BaseService

class PigeonServiceProxy : BaseService(), PigeonOperationService, PigeonInfoService {
    /**
     * Resolved once, during construction, from ServiceRegistry using the interface class plus a
     * path key; the proxy never replaces it afterwards.
     */
    private val operationService: PigeonOperationService =
        ServiceRegistry.first(
            PigeonOperationService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonOperationService"
        )

    /**
     * Resolved the same way as operationService, and serves all info reads and the remaining
     * calls.
     */
    private val infoService: PigeonInfoService  =
        ServiceRegistry.first(
             PigeonInfoService::class.java,
             "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        )

    /**
     * Each read returns the info service's own StateFlow, so collectors see its state directly;
     * the proxy keeps no copy.
     */
    override val operatorStatus: StateFlow<WorkingInfo>
        get() = infoService.operatorStatus

    override val currentOperatorInfo: StateFlow<Result<CustomerServiceInfo>?>
        get() = infoService.currentOperatorInfo

    override suspend fun canReportCustomer(imBuyerId: String): CanReportCustomerRespData {
        return infoService.canReportCustomer(imBuyerId)
    }

    override suspend fun cacheOperatorInfo(map: Map<String, CustomerServiceInfo>) {
        return infoService.cacheOperatorInfo(map)
    }

    override suspend fun fetchAssignCustomerServices(): Result<List<AssignCustomerServiceInfo>> {
        return infoService.fetchAssignCustomerServices()
    }

    override val pigeonConnection: ChannelType?
        get() = infoService.pigeonConnection

    override suspend fun fetchCurrentOperatorInfo(): Result<CustomerServiceInfo> {
        return infoService.fetchCurrentOperatorInfo()
    }

    override suspend fun fetchOperatorStatus(): Result<WorkingInfo> {
        return infoService.fetchOperatorStatus()
    }

    /**
     * One of the calls routed to operationService rather than infoService.
     */
    override suspend fun fetchCustomerUid(customerUid: String): Result<String?> {
        return operationService.fetchCustomerUid(customerUid)
    }

    override fun getOnlineStateFlow(): StateFlow<Boolean?> {
        return  infoService.getOnlineStateFlow()
    }

    override val noticeFlow: StateFlow<String?>
        get() = infoService.noticeFlow

    /**
     * Evaluated on every access, so a token changed in the info service is seen at once.
     */
    override val sessionToken: String
        get() = infoService.sessionToken

    override fun observeOperatorInfos(): Flow<Map<String, CustomerServiceInfo>> {
        return  infoService.observeOperatorInfos()
    }

    /**
     * Status changes go to operationService, while status reads such as operatorStatus come from
     * infoService.
     */
    override suspend fun changeOperatorStatus(newStatus: AgentStatus): ActionResult {
        return operationService.changeOperatorStatus(newStatus)
    }

    override suspend fun fetchOperatorConfig(): JalsaVanInfo {
        return infoService.fetchOperatorConfig()
    }

    override suspend fun searchOperators(keyword: String): SearchResult {
        return infoService.searchOperators(keyword)
    }

    override val tipTextFlow: StateFlow<String?>
        get() = infoService.tipTextFlow

    override suspend fun transferConversation(conversationId: String, targetOperatorId: String): ActionResult {
        return operationService.transferConversation(conversationId, targetOperatorId)
    }

    override val supportedSceneIds: List<Int>
        get() = infoService.supportedSceneIds

    /**
     * The force flag is passed through untouched, and a null map from the info service is returned
     * as null.
     */
    override suspend fun fetchOnlineService(force: Boolean): Map<String, CustomerServiceInfo>? {
        return infoService.fetchOnlineService(force)
    }

    override fun getDisplayName(): String {
        return infoService.getDisplayName()
    }

    override fun getUserInfo(userId: String): UserInfo? {
        return infoService.getUserInfo(userId)
    }

    override val userInfoMapFlow: StateFlow<Map<String, UserInfo>?>
        get() = infoService.userInfoMapFlow

    override suspend fun inviteReview(customerUid: String): Result<String?> {
        return  operationService.inviteReview(customerUid)
    }

    override val statusTextFlow: StateFlow<String>
        get() = infoService.statusTextFlow

    override suspend fun getReportReasons(locale: String) : GetReportReasonsResponseData {
        return infoService.getReportReasons(locale)
    }

    override fun observeShopInfoState(): Flow<ShopInfo2?> {
        return  infoService.observeShopInfoState()
    }

    /**
     * The arguments go to infoService in the order they arrive, and a null response is passed back
     * as is.
     */
    override suspend fun assignConversation(
        conversationShortId: String,
        pigeonUid: String,
        targetPigeonCid: String
    ): AssignConversationRespData? {
        return  infoService.assignConversation( conversationShortId,  pigeonUid,  targetPigeonCid)
    }

    /**
     * description may be null and attachments may be empty; both are forwarded without checks.
     */
    override suspend fun submitCustomerReport(
        imBuyerId: String,
        reportReasonKey: String,
        description: String?,
        attachments: List<Attachment>
    ): ReportCustomerSubmitRespData? {
        return  infoService.submitCustomerReport( imBuyerId,  reportReasonKey,  description,  attachments)
    }
}
