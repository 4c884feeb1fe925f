package message.api2

import client.BannerMessage
import client.PopupButton
import client.PopupMessage

/**
 * Interact with message api to update or get message status.
 */
interface OutreachService {

    /**
     * When fetch the banner messages.
     */
    suspend fun fetchBanners(): List<BannerMessage>?

    /**
     * When click the banner.
     */
    suspend fun onBannerClicked(msgId: String, path: String): Boolean

    /**
     * Marks a banner as read by its message id. Callers must accept false from every mark and
     * click call and null from the fetch calls, as NoOpMessageRepository always returns these.
     */
    suspend fun markBannerRead(msgId: String): Boolean

    /**
     * 标记 Banner 关闭态
     */
    suspend fun markBannerDismissed(msgId: String): Boolean

    /**
     * 获取 Popup
     */
    suspend fun fetchPopups(): List<PopupMessage>?

    /**
     * 标记 Popup 已读态
     */
    suspend fun markPopupRead(msgId: String): Boolean

    /**
     * Popup 点击回调
     */
    suspend fun onPopupClicked(
        message: PopupMessage,
        clickBy: PopupButton?
    ): Boolean

    /**
     * Popup 关闭回调
     */
    suspend fun onPopupDismissed(
        message: PopupMessage,
        clickBy: PopupButton?
    ): Boolean

}
