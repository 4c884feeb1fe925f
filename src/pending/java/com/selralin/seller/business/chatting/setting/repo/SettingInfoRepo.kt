/*
 * Exposes seller customer-service and chatbot settings calls through a Repository whose single
 * SettingInfoOperator is handed out by getOperator. The operator either sends requests through two
 * API clients it builds at construction against the same https base address, or delegates to
 * CustomerServiceApi. Most calls switch to the IO dispatcher first. Three of them throw a
 * RuntimeException when no network is available, while the focus-session report skips that check
 * and awaits with awaitNoCheck.
 */
package com.selralin.seller.business.chatting.setting.repo

import logging.Logger2 as Logger
import com.bytedance.janus.mobile.BaseResponse
import ev1.ChatbotSettingType
import dispatchers.AppDispatchers
import im.cs.data.ChatbotSceneSetting
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import ka.Repository
import kotlinx.coroutines.withContext
import lk1.SettingInfoService
import ok1.CustomerServiceApi
import alrolin.PigeonApiI18NServiceClient
import app.registry.ServiceRegistry as ServiceLocator
import network2.ApiClientFactory
import network.awaitNoCheck
import network.awaitResult
import network.isNetworkAvailable
import seller.seller_customer_service.RealSellerGetCustomerServiceResp

class SettingInfoRepo : Repository<SettingInfoService> {

    /**
     * Created once with the repo, so every getOperator call returns this same instance and the
     * clients it holds.
     */
    private val operator = SettingInfoOperator()

    class SettingInfoOperator: SettingInfoService {

        private val url = "https://${
            ServiceLocator.m(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).a()
        }/"

        // Public, unlike the other client, and shared by the customer-service,
        // set-customer-service and focus-session calls.
        val pigeonClient: PigeonApiI18NServiceClient =
            ApiClientFactory.b.a(url, PigeonApiI18NServiceClient::class.java)

        // Composes its base address the same way as url instead of reusing that field, so both
        // lookups run at construction.
        private val customerServiceClient: CustomerServiceAPI4bClient =
            ApiClientFactory.b.a(
                "https://${
                    ServiceLocator.m(
                        IDomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).a()
                }/",
                CustomerServiceAPI4bClient::class.java
            )

        override suspend fun getCustomerService(): BaseResponse<RealSellerGetCustomerServiceResp> {
            return withContext(AppDispatchers.io()) {
                // Checked before any request is built; offline, the exception propagates out of
                // this suspend call instead of yielding a BaseResponse.
                if (!isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }

                // Whatever awaitResult produces is returned unchanged to the caller.
                val resp = pigeonClient.sellerGetCustomerService().awaitResult()

                return@withContext resp
            }
        }

        override suspend fun setCustomerService(
            id: String?,
            name: String?
        ): BaseResponse<Any> {
            return withContext(AppDispatchers.io()) {
                if (!isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }

                // Null id or name values are passed into the request as they are.
                val req =
                    PigeonApiI18NServiceClient.SellerSetCustomerServiceRequest(id = id, name = name)

                val resp = pigeonClient.sellerSetCustomerService(req).awaitResult()

                return@withContext resp
            }
        }
        override suspend fun reportFocusSession(
            conversationShortId: String?,
            status: Int,
        ): BaseResponse<Any> {
            return withContext(AppDispatchers.io()) {
                // No network check precedes this, so an offline call goes straight to the request
                // after logging its arguments.
                Logger.b(
                    TAG,
                    "sellerReportFocusSession() called conversationShortId = ${conversationShortId}, status = $status"
                )

                val req = PigeonApiI18NServiceClient.SellerReportFocusSessionRequest(
                    conversationShortId = conversationShortId,
                    status = status
                )
                // Awaited with awaitNoCheck instead of the awaitResult used by the other pigeon
                // calls.
                val resp = pigeonClient.sellerReportFocusSession(req).awaitNoCheck()
                return@withContext resp
            }
        }

        override suspend fun setShopConfigInfo(
            isShopOnline: Boolean?,
            shopOfflineMsg: String?,
            customerServiceAutoReply: Boolean?
        ): BaseResponse<Any> {
            return withContext(AppDispatchers.io()) {
                if (!isNetworkAvailable()) {
                    throw RuntimeException("no network")
                }
                // Maps the camelCase parameters onto the request's snake_case fields, passing
                // nulls through unchanged.
                val req = CustomerServiceAPI4bClient.SetShopConfigRequest(
                    is_shop_online = isShopOnline,
                    shop_offline_msg = shopOfflineMsg,
                    customer_service_auto_reply = customerServiceAutoReply
                )

                val resp = customerServiceClient.setShopConfig(req).awaitResult()
                return@withContext resp
            }
        }

        override suspend fun setCustomerServiceConfig(
            status: Long?,
            labels: Boolean?,
        ): BaseResponse<Any> {
            return withContext(AppDispatchers.io()) {
                // Only switches to IO and delegates; there is no network check here.
                return@withContext CustomerServiceApi.setCustomerServiceConfig(status, labels)
            }
        }

        override suspend fun getShopAndCustomerServiceConfig(): BaseResponse<GetShopAndCustomerServiceConfigResponseData> {
            // Delegates directly without withContext, so it runs in the caller's coroutine
            // context.
            return CustomerServiceApi.getShopAndCustomerServiceConfig()
        }

        // The return type is inferred from CustomerServiceApi.updateChatbotSetting, and the call
        // runs in the caller's context with every argument forwarded in order.
        override suspend fun updateChatbotSetting(
            isChatbotEnabled: Boolean?,
            isChatbotGreetingEnabled: Boolean?,
            isChatbotShopInfoEnabled: Boolean?,
            autoReplyRangeType: ChatbotSettingType?,
            isChatbotHumanAgentRequestReplyEnabled: Boolean?,
            sceneSettings: ChatbotSceneSetting?
        ) = CustomerServiceApi.updateChatbotSetting(
            isChatbotEnabled,
            isChatbotGreetingEnabled,
            isChatbotShopInfoEnabled,
            autoReplyRangeType,
            isChatbotHumanAgentRequestReplyEnabled,
            sceneSettings
        )
    }

    /**
     * Always the same operator instance created with the repo.
     */
    override fun getOperator(): SettingInfoService { return operator }

    /**
     * Adds nothing beyond the Repository release.
     */
    override fun release() {
        super.release()
    }

    companion object {
        /**
         * Log tag used by the operator's reportFocusSession logging.
         */
        private const val TAG = "SettingInfoRepo"
    }
}
