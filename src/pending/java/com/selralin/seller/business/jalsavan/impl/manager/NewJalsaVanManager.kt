/*
 * Decides when to show a feedback questionnaire popup, and submits answers. Page visit and exit
 * callbacks become showJalsaVan calls with the page name plus "_visit" or "_exit" as the event id.
 * showJalsaVan checks a local disable switch, the per-event show record and a single in-flight
 * flag. It then waits on an IO coroutine, fetches the questionnaire with the stored token and
 * opens it in a web view on an activity. The handling flag is shared by the coroutine and the
 * popup callback: each early return inside the coroutine clears it, and otherwise it stays set
 * until the popup is dismissed.
 */
package com.selralin.seller.business.jalsavan.impl.manager

import android.app.Activity
import androidx.fragment.app.Fragment
import logging.Logger2 as Logger
import com.selralin.seller.business.jalsavan.impl.model.JalsaVanApi
import com.selralin.seller.business.jalsavan.impl.model.JalsaVanBody
import com.selralin.seller.business.jalsavan.impl.model.JalsaVanRequest
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.retrofit2.client.Header
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry as ServiceLocator
import network2.ApiClientFactory
import record.FeelGoodRecord
import token.TokenStore
import network.await
import popup.PopupCallback
import popup.PopupRegistry
import service.FeelGoodTracker
import service.TrackablePage
import depend.IFeelGoodLocalTestDepend
import java.lang.ref.WeakReference
import lifecycle.TopActivityProvider
import router.WebViewOpener

class NewJalsaVanManager : FeelGoodTracker {

    private val api = ApiClientFactory.create(
        "https://${
            ServiceLocator.get(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain
        }/",
        JalsaVanApi::class.java
    )

    /**
     * Read and written from the calling thread, the IO coroutine and QuestionnaireCallback.
     */
    private var handling = false

    override fun onStart() {

    }

    override fun onStop() {
        // Only the popup registry is cleared here; the handling flag is left as it is.
        PopupRegistry.clear()
    }

    override fun onPageVisit(page: Any) {
        if (page is TrackablePage) {
            // Visit
            if (page.shouldTrackVisit() && page.pageName().isNotEmpty()) {
                // For a page named "home", this requests event "home_visit" after a 3000 ms wait
                // and passes along the page's extra params.
                showJalsaVan(
                    page.pageName() + "_visit",
                    delay = 3000,
                    extraParams = page.extraParams()
                )
            }
        }
    }

    override fun onPageExit(page: Any) {
        if (page is TrackablePage) {
            if (page.shouldTrackExit() && page.pageName().isNotEmpty()) {
                // Exit events use "<name>_exit" and a 1000 ms wait, and pass no extra params, so
                // the interface defaults fill the remaining arguments.
                showJalsaVan(
                    page.pageName() + "_exit",
                    delay = 1000
                )
            }
        }
    }

    /**
     * Sends one answer with timeCost fixed at 1000 and suspends until the call completes.
     */
    override suspend fun submitJalsaVan(value: String) = api.jalsaVanSubmit(JalsaVanBody.create(1000, value)).await()

    /**
     * Only token is inserted, as questionnaire_id inside the percent-encoded inner URL, and it is
     * placed there as given; the plain & parameters after it belong to the outer popup route.
     */
    private fun buildWebviewUrl(token: String): String {
        return "ttseller://webview_popup?url=" +
            "https%3A%2F%2Fapi.feedback.example%2Fm%2Ffe_seller_main%2Ffeelgood%2Findex.html%3F" +
            "hide_nav_bar%3D1%26" +
            "trans_status_bar%3D1%26__status_bar%3Dtrue%3D1%26questionnaire_id%3D" + token +
            "&disableBounces=1" +
            "&hide_source=1" +
            "&hide_nav_bar=1" +
            "&trans_status_bar=1" +
            "&container_bgcolor=F5F6F700" +
            "&show_loading=0" +
            "&close_on_failure=1"
    }

    override fun showJalsaVan(
        eventId: String,
        delay: Long,
        extraParams: Map<String, String>,
        activity: Activity?,
        fragment: Fragment?,
        ignoreCache: Boolean
    ) {
        // A local test config with disable_jalsavan set to true blocks every show, even with
        // ignoreCache.
        if (ServiceLocator.getOrNull(
                IFeelGoodLocalTestDepend::class.java,
                "com/selralin/seller/business/jalsavan/service/depend/IFeelGoodLocalTestDepend"
            )?.getConfig()?.get("disable_jalsavan") == true
        ) return

        // ignoreCache bypasses only the per-event show record; the disable switch above and the
        // handling flag below still apply.
        if (!ignoreCache && !FeelGoodRecord.canShow(eventId)) {
            Logger.i(TAG, "eventId=$eventId can't show,ignoreCache=$ignoreCache")
            return
        }
        if (handling) {
            Logger.d(TAG, "There is a jalsavan handling")
            return
        }
        // Set before launching, so a second call made during the delay returns at the check above.
        handling = true
        // Only a weak reference to a caller-supplied activity is kept, so it may be collected
        // during the delay; in that case the current top activity is used instead.
        val jalsaVanActivity = if (activity != null) {
            WeakReference(activity)
        } else {
            null
        }
        CoroutineScope(AppDispatchers.io()).launch {
            delay(delay)

            // The stored token authorises the fetch, and the token in a successful response then
            // replaces it.
            val token = TokenStore.fetchToken()
            val questionnaireInfo = try {
                api.jalsaVanFetch(JalsaVanRequest(eventId), listOf(Header("authorization", token)))
                    .await()
            } catch (t: Throwable) {
                Logger.e(TAG, "Unable to fetch questionnaire, stack", t)
                handling = false
                return@launch
            }

            val data = questionnaireInfo.data
            // A non-zero code or a missing data payload counts as failure.
            if (questionnaireInfo.code != 0 || data == null) {
                Logger.d(
                    TAG,
                    "Unable to load questionnaire, code: ${questionnaireInfo.code}, msg: ${questionnaireInfo.message}"
                )
                handling = false
                return@launch
            }

            TokenStore.saveToken(data.token)

            val targetActivity = jalsaVanActivity?.get() ?: TopActivityProvider.currentActivity()

            if (targetActivity == null) {
                // No activity to show on; the handling flag is reset here
                handling = false
                return@launch
            }

            // The popup URL comes from TokenStore.cachedUrl rather than from the response; if none
            // is cached, nothing is shown and the event is not marked.
            val url = TokenStore.cachedUrl()
            if (url != null) {
                // The event is recorded as shown before the web view opens, so
                // FeelGoodRecord.canShow sees it on later calls that do not set ignoreCache.
                FeelGoodRecord.markShown(eventId)
                WebViewOpener.open(targetActivity, buildWebviewUrl(url))
                // From here on, handling stays true until this callback's onDismiss clears it.
                PopupRegistry.register(QuestionnaireCallback())
            } else {
                handling = false
            }
        }
    }

    /**
     * getPageUrl returns the same encoded page path that buildWebviewUrl embeds.
     */
    private inner class QuestionnaireCallback : PopupCallback {
        override fun getPageUrl() = "fe_seller_main%2Ffeelgood%2Findex.html"

        override fun onClose() {
        }

        override fun onDismiss(): Boolean {
            // 结束后重置状态
            handling = false
            return true
        }
    }

    companion object {
        private const val TAG = "NewJalsaVanManager"
    }
}
