/*
 * Declares the suspend calls for reading and changing a seller's customer service settings,
 * chatbot options, welcome messages, conversation status and shop profile, each returning the
 * server's BaseResponse wrapper; it extends BaseService, and implementations supply the transport.
 */
package seller.chat.setting

import com.bytedance.janus.mobile.BaseResponse
import im.cs.data.ChatbotSceneSetting
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import app.chat.model2.AutoResponseMode
import repository.BaseService
import seller.seller_customer_service.RealSellerGetCustomerServiceResp

interface CustomerServiceSettingApi : BaseService {
    suspend fun getCustomerServiceInfo(): BaseResponse<RealSellerGetCustomerServiceResp>

    /**
     * Both arguments default to null, so a caller can pass only the setting it wants to send.
     */
    suspend fun setCustomerServiceConfig(
        maxServiceNum: Long? = null,
        isAllowAutomaticSending: Boolean? = null,
    ): BaseResponse<Any>


    suspend fun updateConversationStatus(conversationShortId: String, status: Int): BaseResponse<Any?>

    /**
     * Every argument is nullable but has no default, so callers must pass each one, even if only
     * as null.
     */
    suspend fun setChatbotSetting(
        isOpenRecommendAnswer: Boolean?,
        isAllowAutomaticSending: Boolean?,
        isOpenChatbot: Boolean?,
        automaticResponseMode: AutoResponseMode?,
        isAllowCollectData: Boolean?,
        sceneSetting: ChatbotSceneSetting?
    ): BaseResponse<Any>

    suspend fun getShopAndCustomerServiceConfig(): BaseResponse<GetShopAndCustomerServiceConfigResponseData?>

    suspend fun setWelcomeConfig(
        isOpenWelcome: Boolean?,
        welcome: String?,
        isOpenGreeting: Boolean?
    ): BaseResponse<Any>

    suspend fun updateShopProfile(
        nickName: String,
        avatar: String,
    ): BaseResponse<Any?>
}
