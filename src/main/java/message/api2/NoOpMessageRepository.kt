/*
 * Implements OutreachService without any network calls or stored state: both fetches return null
 * and every mark or click callback returns false, so callers get no messages and no reported
 * success.
 */
package message.api2

import client.BannerMessage
import client.PopupButton
import client.PopupMessage

/**
 * An empty implement of message api.
 */
class NoOpMessageRepository : OutreachService {

    /**
     * The result is null rather than an empty list, so callers must handle a null banner list.
     */
    override suspend fun fetchBanners(): List<BannerMessage>? {
        return null
    }

    override suspend fun onBannerClicked(msgId: String, path: String): Boolean = false

    override suspend fun markBannerRead(msgId: String): Boolean = false

    override suspend fun markBannerDismissed(msgId: String): Boolean = false

    override suspend fun fetchPopups(): List<PopupMessage>? = null

    override suspend fun markPopupRead(msgId: String): Boolean = false

    override suspend fun onPopupClicked(
        message: PopupMessage,
        clickBy: PopupButton?
    ): Boolean = false

    override suspend fun onPopupDismissed(
        message: PopupMessage,
        clickBy: PopupButton?
    ): Boolean = false

}
