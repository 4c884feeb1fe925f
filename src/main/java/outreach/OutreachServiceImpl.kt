/*
 * Implements the outreach service for banners and popups by forwarding each suspend call to the
 * OutreachDataManager method that matches it; the class has no fields of its own.
 */
package outreach

import client.BannerMessage
import client.PopupButton
import client.PopupMessage
import executor.ExecutorDispatchers
import message.api2.OutreachService
import kotlinx.coroutines.withContext

/**
 * Every member only moves the call onto ExecutorDispatchers.backgroundDispatcher and hands it to
 * the shared OutreachDataManager, so callers may invoke these from any coroutine context,
 * including the main one.
 */
class OutreachServiceImpl: OutreachService {
    /**
     * A null or empty list comes straight from getBannerList, so callers must handle both.
     */
    override suspend fun fetchBanners(): List<BannerMessage>? = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.getBannerList()
    }

    /**
     * The path is passed through unchanged with the message id to reportBannerComplete.
     */
    override suspend fun onBannerClicked(msgId: String, path: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.reportBannerComplete(msgId, path)
    }


    override suspend fun fetchPopups(): List<PopupMessage>? = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.fetchOutreachPopupList()
    }

    /**
     * A banner dismissal is reported to reportBanner with only the message id.
     */
    override suspend fun markBannerDismissed(msgId: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.reportBanner(msgId)
    }

    /**
     * Reading a banner is reported through reportExposure.
     */
    override suspend fun markBannerRead(msgId: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.reportExposure(msgId)
    }

    /**
     * Popup reads are recorded by calling the manager's markBannerRead with the message id.
     */
    override suspend fun markPopupRead(msgId: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.markBannerRead(msgId)
    }

    /**
     * clickBy may be null and is forwarded unchanged with the whole message.
     */
    override suspend fun onPopupDismissed(message: PopupMessage, clickBy: PopupButton?): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.reportPopup(message, clickBy)
    }

    /**
     * Clicks go to reportComplete, while dismissals go to reportPopup.
     */
    override suspend fun onPopupClicked(message: PopupMessage, clickBy: PopupButton?): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.reportComplete(message, clickBy)
    }
}
