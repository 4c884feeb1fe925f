/*
 * Decides whether an event should open a questionnaire web popup, then fetches and opens it. Page
 * start and stop hooks turn PopupCondition pages into "_visit" and "_exit" events, and
 * judgeAndShow checks a config switch, the per-event throttle and the handling flag before
 * starting a coroutine. The coroutine waits, fetches with an authorization header, stores the
 * questionnaire id, opens the route and registers a callback whose onClose clears handling. The
 * handling flag is shared state, so the branches that stop before registering the callback reset
 * it themselves.
 */
package jalsavan.manager

import android.app.Activity
import androidx.fragment.app.Fragment
import app.activity.ActivityTracker
import app.compat.CompatHelper
import app.jalsavan.JalsaVanEventThrottle
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.selralin.seller.business.jalsavan.impl.model.JalsaVanApi
import config2.FeatureConfig
import popup2.PopupCondition
import popup2.PopupController
import executor.ExecutorDispatchers
import jalsavan.user.JalsaVanFetchBody
import jalsavan.user.JalsaVanSubmitBody
import com.bytedance.retrofit2.client.Header as CookieHolder
import network.NetworkUtils
import network2.ApiClientFactory
import router.RouteNavigator
import webpopup.PopupListener
import webpopup.PopupManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JalsaVanManager2 : PopupController {
    private val api: JalsaVanApi

    // Set while a questionnaire is being fetched or shown, so only one runs at a time.
    private var handling = false

    override fun dismiss() {

    }

    /**
     * Sends the value to the submit endpoint and suspends until NetworkUtils.await returns the
     * reply.
     */
    override suspend fun fetchPopupData(value: String) =
        NetworkUtils.await(api.jalsaVanSubmit(JalsaVanSubmitBody.create(1000, value)))

    /**
     * Closes every popup PopupManager holds, not only a questionnaire this class opened.
     */
    override fun hide() {
        PopupManager.dismissAll()
    }

    override fun onPageStart(page: Any) {
        (page as? PopupCondition)?.let {
            // Only enabled conditions with a non-empty id fire; for example, id "home" becomes
            // event "home_visit", checked after 3000 ms.
            if (it.isEnabled && it.getPopupId().isNotEmpty()) {
                judgeAndShow("${it.getPopupId()}_visit", 3000, it.extraParams)
            }
        }
    }

    override fun onPageStop(page: Any) {
        (page as? PopupCondition)?.let {
            // Exit events need isDismissible rather than isEnabled and wait 1000 ms instead of
            // 3000.
            if (it.isDismissible && it.getPopupId().isNotEmpty()) {
                judgeAndShow("${it.getPopupId()}_exit", 1000)
            }
        }
    }


    override fun judgeAndShow(
        eventId: String,
        delayMs: Long,
        extraParams: Map<String, String>,
        sourceActivity: Activity?,
        sourceFragment: Fragment?,
        ignoreCache: Boolean
    ) {
        val config = ServiceRegistry.firstOrNull(
            FeatureConfig::class.java,
            "com/selralin/seller/business/jalsavan/service/depend/IJalsaVanLocalTestDepend"
        )
        // Only a Boolean true turns the feature off; a missing config, a missing key or any other
        // value leaves it on.
        val isDisabled = config?.getParams()?.get("disable_jalsavan") == true
        if(isDisabled){
            return
        }

        // ignoreCache skips the throttle, which records a time only when a popup actually opens.
        if (!ignoreCache && !JalsaVanEventThrottle.shouldTrigger(eventId)) {
            CompatHelper.logPlain(
                "NewJalsaVanManager",
                "eventId=$eventId can't show,ignoreCache=$ignoreCache"
            )
            return
        }

        if (handling) {
            CompatHelper.logDebug(
                "NewJalsaVanManager",
                "There is a jalsavan handling"
            )
            return
        } else {
            // The flag is set here, before the delay, so a second event arriving during the wait
            // is turned away.
            handling = true
        }

        // A weak reference keeps the delayed coroutine from holding the caller's activity alive.
        var weakActivity: WeakReference<Activity>? = null
        if (sourceActivity != null) {
            weakActivity = WeakReference<Activity>(sourceActivity)
        }
        CoroutineScope(ExecutorDispatchers.getMainDispatcher())
            .launch {
                delay(delayMs)
                // The token is read after the delay and outside runCatching, so only the network
                // call's failure is captured.
                val authorizationHeader = JalsaVanSession.fetchAuthToken()
                val result = runCatching {
                    NetworkUtils.await(
                        api.jalsaVanFetch(
                            JalsaVanFetchBody(
                                eventId = eventId
                            ),
                            listOf(CookieHolder("authorization", authorizationHeader))
                        )
                    )
                }
                val response = result.getOrNull()
                val questionnaireData = response?.getData()
                // Success needs code 0 and non-null data; a non-zero code goes to the logging
                // branch below.
                if (response != null && response.getCode() == 0 && questionnaireData != null) {
                    JalsaVanSession.storeQuestionnaireId(questionnaireData.getQuestionnaireId())
                    // Falls back to the top activity; if neither exists, handling is cleared and
                    // nothing is recorded in the throttle.
                    val questionnaireActivity: Activity =
                        weakActivity?.get() ?: ActivityTracker.getTopActivity()
                        ?: run { handling = false; return@launch }
                    // The id placed in the URL comes from the session store, not directly from the
                    // response.
                    val url = JalsaVanSession.getQuestionnaireUrl()
                    if (url != null) {
                        // Recording here means a failed fetch or a missing URL never counts
                        // against the throttle.
                        JalsaVanEventThrottle.recordEventTime(eventId)
                        RouteNavigator.open(
                            questionnaireActivity,
                            buildPopupUrl(url)
                        )

                        // handling stays true after opening and is cleared only by this callback's
                        // onClose.
                        PopupManager.register(QuestionnaireCallback(this@JalsaVanManager2))
                    }else{
                        handling = false
                    }
                } else if (response != null) {
                    CompatHelper.logDebug(
                        "NewJalsaVanManager",
                        "Unable to load questionnaire, code: ${response.getCode()}, msg: ${response.getMessage()}"
                    )
                    handling = false
                } else {
                    CompatHelper.logDebugThrowable(
                        "NewJalsaVanManager",
                        "Unable to fetch questionnaire, stack",
                        result.exceptionOrNull()
                    )
                    handling = false
                }

            }
    }

    internal class QuestionnaireCallback(private val internal: JalsaVanManager2) : PopupListener {
        override val urlPath: String = "fe_seller_main%2Ffeelgood%2Findex.html"
        override fun onShown() {
        }

        override fun onClose(): Boolean {
            // Reaching into the outer instance releases the one-at-a-time lock so later events can
            // show.
            internal.handling = false
            return true
        }
    }

    private fun buildPopupUrl(questionnaireID: String): String {
        // The id is inserted unencoded as the questionnaire_id value inside the percent-encoded
        // inner URL; for example, "abc" yields "...questionnaire_id%3Dabc&disableBounces=1...".
        return "ttseller://webview_popup?url=https%3A%2F%2Fapi.vendorhub.example%2Fm%2Ffe_seller_main%2Ffeelgood%2Findex.html%3Fhide_nav_bar%3D1%26trans_status_bar%3D1%26__status_bar%3Dtrue%3D1%26questionnaire_id%3D$questionnaireID&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F700&show_loading=0&close_on_failure=1"
    }


    init {
        api = ApiClientFactory
            .createService(
                "https://${
                    ServiceRegistry.first(
                        DomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).domain
                }/", JalsaVanApi::class.java
            )
    }

    companion object
}
