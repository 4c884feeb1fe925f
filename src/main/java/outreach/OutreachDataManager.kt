/*
 * Wraps outreach HTTP calls for popups and banners in suspend functions that never throw. Each
 * call goes through one shared client and waits with await. Any Throwable caught by runCatching
 * becomes null for list fetches or false for reports. Enum arguments are mostly sent as ordinals,
 * so request values follow enum declaration order. Popup calls also return null or false when the
 * calling coroutine is no longer active.
 */
package outreach

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import client.BannerMessage
import client.ClientApiClient
import client.ClientApiClient.MarkMessageReadRequest
import client.ClientApiClient.ReportCompleteRequest
import client.ClientApiClient.ReportExposureRequest
import client.PopupButton
import client.PopupMessage
import model.BizId
import enums.ButtonType
import enums.ChannelType
import model.MessageCategory
import enums.Platform
import enums.PopupPage
import kotlinx.coroutines.isActive
import app.registry.ServiceRegistry
import network.await
import network2.ApiClientFactory
import kotlin.coroutines.coroutineContext

object OutreachDataManager {
    /**
     * Built once, on first use of the object, with a base URL from the host of the first
     * registered IDomainProvider.
     */
    private val client: ClientApiClient = ApiClientFactory.retrofitBuilder.create("https://" + ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").host + "/", ClientApiClient::class.java)

    suspend fun fetchOutreachPopupList(): List<PopupMessage>? {
        return runCatching {
            client.listPopupMessage(BizId.BIZ_SELLER_PLATFORM.ordinal, PopupPage.POPUP_PAGE_HOME.ordinal, 30).await()
        }.getOrNull()?.takeIf {
            // A response that arrives after the caller was cancelled is dropped, giving null.
            coroutineContext.isActive
        }?.data?.message
    }

    suspend fun getBannerList(): List<BannerMessage>? {
        return runCatching {
            // Unlike the popup fetch, this result is kept even if the caller has been cancelled.
            client.listBannerMessage(BizId.BIZ_SELLER_PLATFORM.ordinal, MessageCategory.APP_MSG_BANNER.ordinal, 2).await()
        }.getOrNull()?.data?.message
    }

    suspend fun markBannerRead(msgId: String): Boolean {
        return runCatching {
            // Success only means the call completed without throwing; the response body is not
            // inspected.
            client.markMessageRead(MarkMessageReadRequest(BizId.BIZ_SELLER_PLATFORM, listOf(msgId))).await()
        }.getOrNull() != null
    }

    suspend fun reportBanner(msgId: String): Boolean {
        return runCatching {
            client.reportBanner(BizId.BIZ_SELLER_PLATFORM.ordinal, msgId, Platform.PLATFORM_SELLER_CENTER.ordinal).await()
        }.getOrNull() != null
    }

    suspend fun reportBannerComplete(msgId: String, path: String): Boolean {
        return runCatching {
            client.reportComplete(ReportCompleteRequest(msgId = msgId, channelType = ChannelType.APP_BANNER, path = path)).await()
        }.getOrNull() != null
    }

    suspend fun reportComplete(message: PopupMessage, clickBy: PopupButton?): Boolean {
        return runCatching {
            // A null clickBy or a non-Primary button both give isPrimaryButton false.
            client.reportComplete(ReportCompleteRequest(msgId = message.id, channelType = ChannelType.APP_POPUP, isPrimaryButton = clickBy?.type == ButtonType.Primary)).await()
        }.getOrNull() != null && coroutineContext.isActive
    }

    suspend fun reportExposure(msgId: String): Boolean {
        return runCatching {
            // Exposure from this method is reported under the banner channel.
            client.reportExposure(ReportExposureRequest(msgId = msgId, channelType = ChannelType.APP_BANNER)).await()
        }.getOrNull() != null
    }

    suspend fun reportPopup(message: PopupMessage, clickBy: PopupButton?): Boolean {
        return runCatching {
            // With no clickBy, buttonType is sent as null.
            client.reportPopupMessage(BizId.BIZ_SELLER_PLATFORM.ordinal, PopupPage.POPUP_PAGE_HOME.ordinal, message.id, buttonType = clickBy?.type?.ordinal).await()
        }.getOrNull() != null && coroutineContext.isActive
    }
}
