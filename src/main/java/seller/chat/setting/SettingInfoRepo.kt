/*
 * Provides a repository for chat customer-service settings. Its single operator either hands calls
 * to ChatSettingManager or calls two HTTP clients that point at the domain from the registered
 * IDomainProvider. The methods that call the network switch to the IO dispatcher. Several of them
 * check connectivity first and throw a RuntimeException when offline, so callers must catch it.
 * The holder creates one SettingOperator at construction, and get returns that same instance every
 * time.
 */
package seller.chat.setting

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.chat.model2.AutoResponseMode
import app.chat.setting.ChatSettingManager
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import im.cs.data.ChatbotSceneSetting
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import logging.Logger2 as Logger
import network.await
import network.awaitResult
import network.isNetworkAvailable
import alrolin.PigeonApiI18NServiceClient
import repository.RepositoryHolder
import seller.seller_customer_service.RealSellerGetCustomerServiceResp

class SettingInfoRepo : RepositoryHolder<CustomerServiceSettingApi> {
    private val operator: CustomerServiceSettingApi = SettingOperator()
    override fun get(): CustomerServiceSettingApi = operator

    class SettingOperator : CustomerServiceSettingApi {
        val pigeonApi = ApiClientFactory.getClient("https://${ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/", PigeonApiI18NServiceClient::class.java)
        private val customerServiceApi = ApiClientFactory.getClient("https://${ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/", CustomerServiceAPI4bClient::class.java)

        /**
         * Plain delegation, with no dispatcher switch or network check, unlike the methods below.
         */
        override suspend fun getShopAndCustomerServiceConfig(): BaseResponse<GetShopAndCustomerServiceConfigResponseData?> {
            return ChatSettingManager.getShopAndCustomerServiceConfig()
        }

        override suspend fun setChatbotSetting(
            isOpenRecommendAnswer: Boolean?,
            isAllowAutomaticSending: Boolean?,
            isOpenChatbot: Boolean?,
            automaticResponseMode: AutoResponseMode?,
            isAllowCollectData: Boolean?,
            sceneSetting: ChatbotSceneSetting?
        ): BaseResponse<Any> {
            // All six settings are passed on as given, nulls included, and ChatSettingManager
            // decides what a null means.
            return ChatSettingManager.setAutomaticRobotSetting(
                isOpenRecommendAnswer,
                isAllowAutomaticSending,
                isOpenChatbot,
                automaticResponseMode,
                isAllowCollectData,
                sceneSetting
            )
        }

        override suspend fun getCustomerServiceInfo(): BaseResponse<RealSellerGetCustomerServiceResp> {
            return withContext(ExecutorDispatchers.io()) {
                // This check throws before any request is built, so an offline call fails at once
                // with a RuntimeException.
                if (!isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }
                return@withContext pigeonApi.sellerGetCustomerService().await()
            }
        }

        override suspend fun updateConversationStatus(
            conversationShortId: String,
            status: Int
        ): BaseResponse<Any?> = withContext(ExecutorDispatchers.io()) {
            Logger.log("SettingInfoRepo", "sellerReportFocusSession() called conversationShortId = $conversationShortId, status = $status")
            // Unlike the other pigeonApi calls, this one has no connectivity check and ends with
            // awaitResult instead of await.
            pigeonApi.sellerReportFocusSession(
                PigeonApiI18NServiceClient.SellerReportFocusSessionReq(
                    conversationShortId,
                    status
                )
            ).awaitResult()
        }

        override suspend fun setCustomerServiceConfig(
            maxServiceNum: Long?,
            isAllowAutomaticSending: Boolean?
        ): BaseResponse<Any> = withContext(ExecutorDispatchers.io()) {
            // Runs ChatSettingManager on the IO dispatcher, whereas setChatbotSetting calls it on
            // the caller's context.
            ChatSettingManager.setCustomerServiceConfig(maxServiceNum, isAllowAutomaticSending)
        }

        override suspend fun setWelcomeConfig(
            isOpenWelcome: Boolean?,
            welcomeContent: String?,
            isOpenGreeting: Boolean?
        ): BaseResponse<Any> = withContext(ExecutorDispatchers.io()) {
            if (!isNetworkAvailable()) {
                throw RuntimeException("no network")
            }
            // Only the three welcome fields are set by name, so any other SetShopConfigRequest
            // fields keep their defaults.
            return@withContext customerServiceApi.setShopConfig(
                CustomerServiceAPI4bClient.SetShopConfigRequest(
                    isOpenWelcome = isOpenWelcome,
                    welcomeContent = welcomeContent,
                    isOpenGreeting = isOpenGreeting
                )
            ).await()
        }

        override suspend fun updateShopProfile(nickName: String, avatar: String): BaseResponse<Any?> =
            withContext(ExecutorDispatchers.io()) {
                if (!isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }

                // The nickName and avatar parameters are non-null and are always sent together in
                // one request.
                return@withContext pigeonApi.sellerSetCustomerService(
                    PigeonApiI18NServiceClient.SellerSetCustomerServiceReq(
                        nickName = nickName,
                        avatar = avatar
                    )
                ).await()
            }
    }

    companion object
}
