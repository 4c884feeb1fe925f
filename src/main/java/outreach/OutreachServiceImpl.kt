package outreach

import client.BannerMessage
import client.PopupButton
import client.PopupMessage
import executor.ExecutorDispatchers
import outreach.api.OutreachService
import kotlinx.coroutines.withContext

/**
 * Every member only moves the call onto ExecutorDispatchers.backgroundDispatcher and hands it to
 * the shared OutreachDataManager.instance, so callers may invoke these from any coroutine context,
 * including the main one.
 */
class OutreachServiceImpl: OutreachService {
    override suspend fun getBannerList(): List<BannerMessage> = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.fetchBannerList()
    }

    override suspend fun reportBannerComplete(msgId: String, path: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.reportBannerComplete(msgId, path)
    }


    override suspend fun getSellerPopupList(): List<PopupMessage> = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.fetchPopupList()
    }

    override suspend fun reportBanner(msgId: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.reportBanner(msgId)
    }

    /**
     * Exposure is reported through the banner manager call, so popups have no separate exposure
     * report here.
     */
    override suspend fun reportExposure(msgId: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.reportBannerExposure(msgId)
    }

    override suspend fun markBannerRead(msgId: String): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.markBannerRead(msgId)
    }

    /**
     * clickBy is nullable; null is passed through unchanged to the manager, which decides how a
     * popup without a button click is reported.
     */
    override suspend fun reportPopup(message: PopupMessage, clickBy: PopupButton?): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.reportPopup(message, clickBy)
    }

    override suspend fun reportComplete(message: PopupMessage, clickBy: PopupButton?): Boolean = withContext(ExecutorDispatchers.backgroundDispatcher){
        OutreachDataManager.instance.reportPopupComplete(message, clickBy)
    }
}
