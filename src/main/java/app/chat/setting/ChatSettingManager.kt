/*
 * Keeps chat robot and customer-service settings in two observable state flows, filled by a remote
 * config load and patched after successful update calls. The load replaces flow values wholesale,
 * while the three setters copy the current value and overwrite only their own fields, so other
 * fields keep what the last load left, or null if none ran. Every write is gated on response code
 * 0, and reset returns both flows to all-null defaults.
 */
package app.chat.setting

import app.chat.ChatTagType
import app.chat.model2.AutoResponseMode
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import network2.ApiClientFactory
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import network.NetworkUtils
import alrolin.PigeonApiI18NServiceClient
import pigeon.service.PigeonInfoService as IPigeonInfoService
import im.cs.data.ChatbotSceneSetting
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData

object ChatSettingManager {

    private val pigeonApiClient = ApiClientFactory.create(
        "https://${ServiceRegistry.getService(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/",
        PigeonApiI18NServiceClient::class.java
    )

    private val customerServiceClient = ApiClientFactory.create(
        "https://" + ServiceRegistry.getService(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain + "/",
        CustomerServiceAPI4bClient::class.java
    )

    /**
     * A null field means the value is not known: no load set it, reset cleared it, or the
     * non-robot load path left it out.
     */
    val shopSettingFlow: MutableStateFlow<ChatShopSetting> =
        MutableStateFlow(ChatShopSetting())

    val sceneSettingFlow: MutableStateFlow<ChatCustomerSetting> =
        MutableStateFlow(ChatCustomerSetting())

    /**
     * Looked up from the registered service on every access and never cached here.
     */
    val isRecommendedAnswerEnabled: Boolean
        get() = ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(
                ChatTagType.RECOMMENDED_ANSWER.code
            )

    /**
     * Switches to the IO dispatcher for the request and logs the data; the response is returned as
     * received whether or not the flows changed.
     */
    suspend fun getShopAndCustomerServiceConfig(): BaseResponse<GetShopAndCustomerServiceConfigResponseData?> {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            NetworkUtils.await(
                customerServiceClient.getShopAndCustomerServiceConfig()
            ).also { res ->
                CompatHelper.logPlain("ChatSettingManager", "getShopAndCustomerServiceConfig() res = ${res.data}")
                if (res.code == 0) {
                    // True if the supported scene ids contain either the recommended-answer code
                    // or the robot code.
                    val isRobotScene = ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(ChatTagType.RECOMMENDED_ANSWER.code)
                            || ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(ChatTagType.ROBOT.code)
                    // In the non-robot branch the whole shop setting is replaced, so recommend and
                    // auto-send fall back to null and only the auto-tag switch keeps a value.
                    if (isRobotScene) {
                        res.data?.let { data ->
                            if (data.shopConfig != null && data.customerServiceConfig != null) {
                                shopSettingFlow.value = ChatShopSetting(
                                    shopEnableRecommend = data.shopConfig?.isOpenRecommendAnswer,
                                    shopIsAllowAutomaticSending = data.shopConfig?.isAllowAutomaticSending,
                                    shopAutoTagSwitch = data.shopConfig?.isOpenAutoTagging
                                )
                            }
                            // Independent of the check above, a present customerServiceConfig is
                            // enough to replace the scene setting.
                            data.customerServiceConfig?.let { config ->
                                sceneSettingFlow.value = ChatCustomerSetting(
                                    isAllowAutomaticSending = config.isAllowAutomaticSending
                                )
                            }
                        }
                    } else {
                        // Without robot scenes only the auto-tagging switch applies
                        res.data?.let { data ->
                            shopSettingFlow.value = ChatShopSetting(
                                shopAutoTagSwitch = data.shopConfig?.isOpenAutoTagging
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigns fresh default objects so collectors see all-null settings; nothing is sent to the
     * server.
     */
    fun reset() {
        shopSettingFlow.value = ChatShopSetting()
        sceneSettingFlow.value = ChatCustomerSetting()
    }

    /**
     * Unlike the load, this does not switch dispatcher itself. On code 0 only the recommend and
     * auto-send fields are mirrored, and a null argument keeps the old value: with
     * shopEnableRecommend true, passing null and false gives true and false, auto-tag unchanged.
     * Chatbot, response mode, data collection and scene setting are sent but not stored.
     */
    suspend fun setAutomaticRobotSetting(
        isOpenRecommendAnswer: Boolean?,
        isAllowAutomaticSending: Boolean?,
        isOpenChatbot: Boolean?,
        automaticResponseMode: AutoResponseMode?,
        isAllowCollectData: Boolean?,
        sceneSetting: ChatbotSceneSetting?,
    ): BaseResponse<Any> {
        return NetworkUtils.await(
            customerServiceClient.setShopAutomaticRobotSetting(
                CustomerServiceAPI4bClient.SetShopAutomaticRobotSettingRequest(
                    isOpenRecommendAnswer = isOpenRecommendAnswer,
                    isAllowAutomaticSending = isAllowAutomaticSending,
                    automaticResponseMode = automaticResponseMode,
                    isAllowCollectingData = isAllowCollectData,
                    isOpenChatbot = isOpenChatbot,
                    sceneSetting = sceneSetting,
                )
            )
        ).also {
            CompatHelper.logPlain("ChatSettingManager", "setAutomaticRobotSetting() called with: isOpenRecommendAnswer = $isOpenRecommendAnswer, isAllowAutomaticSending = $isAllowAutomaticSending, isOpenChatbot = $isOpenChatbot, automaticResponseMode = $automaticResponseMode, response.code = ${it.code}")
            if (it.code == 0) {
                shopSettingFlow.value = shopSettingFlow.value.copy(
                    shopEnableRecommend = isOpenRecommendAnswer ?: shopSettingFlow.value.shopEnableRecommend,
                    shopIsAllowAutomaticSending = isAllowAutomaticSending ?: shopSettingFlow.value.shopIsAllowAutomaticSending,
                )
            }
        }
    }

    /**
     * maxServiceNum is sent but not kept locally; the scene flow changes only on code 0 with a
     * non-null isAllowAutomaticSending.
     */
    suspend fun setCustomerServiceConfig(
        maxServiceNum: Long?,
        isAllowAutomaticSending: Boolean?,
    ): BaseResponse<Any> {
        return NetworkUtils.await(
            customerServiceClient.setCustomerServiceConfig(
                CustomerServiceAPI4bClient.SetCustomerServiceConfigRequest(
                    maxServiceNum = maxServiceNum,
                    isAllowAutomaticSending = isAllowAutomaticSending
                )
            )
        ).also {
            CompatHelper.logPlain("ChatSettingManager", "setCustomerServiceConfig() called with: maxServiceNum = $maxServiceNum, isAllowAutomaticSending = $isAllowAutomaticSending, response.code = ${it.code}")
            if (it.code == 0) {
                isAllowAutomaticSending?.let { sending ->
                    sceneSettingFlow.value = sceneSettingFlow.value.copy(
                        isAllowAutomaticSending = sending
                    )
                }
            }
        }
    }

    /**
     * Returns true only on code 0, after copying isOpenAutoTagging into shopAutoTagSwitch without
     * the null fallback used above; any other code returns false and leaves the flow unchanged.
     */
    suspend fun setShopConfig(shopConfigRequest: CustomerServiceAPI4bClient.SetShopConfigRequest) : Boolean {
        return NetworkUtils.await(
            customerServiceClient.setShopConfig(shopConfigRequest)
        ).let {
            if (it.code != 0) {
                return@let false
            }

            shopSettingFlow.value = shopSettingFlow.value.copy(
                shopAutoTagSwitch = shopConfigRequest.isOpenAutoTagging
            )

            return@let true
        }
    }
}
