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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import pigeon.state.JalsaVanInfo
import pigeon.state.SearchResult
import pigeon.state.ShopInfo as ShopInfo2
import pigeon.state.WorkingInfo

interface PigeonInfoService {
    val operatorStatus: StateFlow<WorkingInfo>

    /**
     * Null until a first result exists; after that it holds Success or Failure.
     */
    val currentOperatorInfo: StateFlow<Result<CustomerServiceInfo>?>

    val statusTextFlow: StateFlow<String>

    val tipTextFlow: StateFlow<String?>

    val noticeFlow: StateFlow<String?>

    suspend fun searchOperators(
        keyword: String,
    ): SearchResult

    fun getUserInfo(userId: String): UserInfo?

    val userInfoMapFlow: StateFlow<Map<String, UserInfo>?>

    /**
     * Null when there is no connection type, as in the Noop.
     */
    val pigeonConnection: ChannelType?

    suspend fun cacheOperatorInfo(map: Map<String, CustomerServiceInfo>)

    /**
     * The Noop gives an empty list.
     */
    val supportedSceneIds: List<Int>

    /**
     * The Noop gives an empty string.
     */
    val sessionToken: String
    
    fun observeOperatorInfos(): Flow<Map<String, CustomerServiceInfo>>
    
    /**
     * 观察店铺状态信息的流
     */
    fun observeShopInfoState(): Flow<ShopInfo2?>
    
    /**
     * 获取店铺显示名称
     */
    fun getDisplayName(): String
    
    /**
     * 获取在线状态 Flow
     * @return StateFlow<Boolean?>
     */
    fun getOnlineStateFlow(): StateFlow<Boolean?>
    
    /**
     * 检查用户是否可以举报指定的买家
     * @return CanReportCustomerRespData 包含检查结果
     */
    suspend fun canReportCustomer(imBuyerId: String): CanReportCustomerRespData
    
    /**
     * 获取举报原因列表
     * @param locale 语言环境
     * @return GetReportReasonsResponseData 包含原因列表
     */
    suspend fun getReportReasons(locale: String): GetReportReasonsResponseData
    
    /**
     * 提交客户举报
     * @param imBuyerId 买家ID
     * @param reportReasonKey 举报原因 key
     * @param description 举报描述（可选）
     * @param attachments 附件列表
     * @return ReportCustomerSubmitRespData 包含提交结果
     */
    suspend fun submitCustomerReport(
        imBuyerId: String,
        reportReasonKey: String,
        description: String?,
        attachments: List<Attachment>
    ): ReportCustomerSubmitRespData?
    
    /**
     * 分配会话给其他客服
     * @param conversationShortId 会话短ID
     * @param pigeonUid Pigeon 用户ID
     * @param targetPigeonCid 目标 Pigeon CID
     * @return AssignConversationRespData 包含分配结果
     */
    suspend fun assignConversation(
        conversationShortId: String,
        pigeonUid: String,
        targetPigeonCid: String
    ): AssignConversationRespData?
    
    /**
     * 获取可分配的客服列表
     * @return Result<List<AssignCustomerServiceInfo>> 包含可分配的客服信息
     */
    suspend fun fetchAssignCustomerServices(): Result<List<AssignCustomerServiceInfo>>
    
    /**
     * 获取当前客服信息
     */
    suspend fun fetchCurrentOperatorInfo(): Result<CustomerServiceInfo>
    
    /**
     * 获取在线客服列表
     * @param force 是否强制获取
     * @return Map<String, CustomerServiceInfo> 在线客服信息
     */
    suspend fun fetchOnlineService(force: Boolean = false): Map<String, CustomerServiceInfo>?
    
    /**
     * 获取操作员配置信息
     */
    suspend fun fetchOperatorConfig(): JalsaVanInfo
    
    /**
     * 获取操作员状态
     */
    suspend fun fetchOperatorStatus(): Result<WorkingInfo>
}
