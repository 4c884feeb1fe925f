/*
 * Runs delayed, per-event JalsaVan prompts for seller pages and reports how each attempt ends as
 * analytics events. A page visit or exit, or a direct judgeAndShow call, first initialises the SDK
 * once, then filters the event through the frequency control and the pendingEvents set. After the
 * delay it collects seller and device parameters and triggers the event through ADFeelGoodManager.
 * A result carrying data is then opened over the current top activity. The initialized flag and
 * pendingEvents are shared across threads, and an event id is removed from pendingEvents on every
 * path that ends an attempt once the coroutine starts.
 */
package com.selralin.seller.business.jalsavan.impl.manager

import app.activity.ActivityTracker as ActivityStack
import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import android.view.Window
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import apicall.ApiCalls
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.feelgood.ADFeelGoodManager
import com.bytedance.i18n.android.magellan.mux.system.MuxImmersionBar
import com.selralin.seller.business.jalsavan.impl.JalsaVanNetImpl
import com.selralin.seller.business.jalsavan.impl.model.JalsaVanApi
import com.selralin.seller.business.jalsavan.impl.model.JalsaVanBody
import com.selralin.seller.business.user.service.IUserService
import dispatchers.AppDispatchers
import jalsavan.JalsaVanColors
import jalsavan.JalsaVanFrequencyControl
import feelgoodcallback.JalsaVanOpenCallback
import feelgoodcallback.JalsaVanTriggerCallback
import config2.FeatureConfig as IJalsaVanLocalTestDepend
import feelgoodmodel.JalsaVanSubmitResponse
import feelgoodsdk.JalsaVanConfig
import feelgoodsdk.JalsaVanInfo
import feelgoodsdk.JalsaVanOpenConfig
import popup2.PageSource as IJalsaVanBaseConfig
import popup2.PopupController as IJalsaVanManager
import feelgoodservice.IJalsaVanPage
import popup2.DeviceInfoProvider as IJalsaVanUserConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import network2.ApiClientFactory
import app.registry.ServiceRegistry as ServiceLocator
import analytics.events.EventBuilder
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * 老版本的 JalsaVan Manager 封装一层
 */
class LegacyJalsaVanManager : IJalsaVanManager {

    /**
     * Volatile so the unlocked first check in ensureInitialized sees a write made inside the
     * synchronized block by another thread.
     */
    @Volatile private var initialized = false
    // Events waiting for their delay or trigger; the frequency mark is written only in openJalsaVan.
    private val pendingEvents: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    private val api: JalsaVanApi = ApiClientFactory.create(
        "https://${
            ServiceLocator.get(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/",
        JalsaVanApi::class.java
    )

    /**
     * Always resets first, so calling this again replaces the earlier setup with a config built
     * from the current app key, device, user and version values.
     */
    override fun updateJalsaVanConfig() {
        Logger.info("JalsaVanManager", "updateJalsaVanConfig")
        resetJalsaVan()
        val baseConfig = ServiceLocator.get(
            IJalsaVanBaseConfig::class.java,
            "com/selralin/seller/business/jalsavan/service/IJalsaVanBaseConfig"
        )
        val userConfig = ServiceLocator.get(
            IJalsaVanUserConfig::class.java,
            "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig"
        )
        val appContext = ServiceLocator.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // The literal "va" goes in as the second argument as it stands, and the language is set
        // after construction through apply.
        val config = JalsaVanConfig(
            baseConfig.getAppKey(),
            "va",
            userConfig.getDeviceId(),
            userConfig.getUserId(),
            userConfig.getUserName(),
            appContext.getVersionName()
        ).apply {
            setLanguage(userConfig.getLanguage())
        }
        ADFeelGoodManager.g().j(config)
    }

    override fun resetJalsaVan() {
        ADFeelGoodManager.g().e()
    }

    /**
     * Only pages implementing IJalsaVanPage with the visit flag on and a non-empty key qualify;
     * page key "home" yields event "home_visit" shown after 3000 ms with the page's survey params.
     */
    override fun onPageVisit(page: Any) {
        if (page is IJalsaVanPage) {
            if (page.isVisitSurveyEnabled() && page.getSurveyPageKey().length > 0) {
                judgeAndShow(
                    eventId = "${page.getSurveyPageKey()}_visit",
                    delayMills = 3000,
                    extraParams = page.getSurveyParams()
                )
            }
        }
    }

    /**
     * Mirrors onPageVisit with a "_exit" suffix and a 1000 ms delay, so key "home" gives
     * "home_exit"; page params are not passed here.
     */
    override fun onPageExit(page: Any) {
        if (page is IJalsaVanPage) {
            if (page.isExitSurveyEnabled() && page.getSurveyPageKey().length > 0) {
                judgeAndShow(
                    eventId = "${page.getSurveyPageKey()}_exit",
                    delayMills = 1000,
                )
            }
        }
    }


    /**
     * The fixed 1000L is passed as it stands to JalsaVanBody.create with the token.
     */
    override suspend fun submitJalsaVan(token: String): JalsaVanSubmitResponse? =
        ApiCalls.await(
            api.jalsaVanSubmit(
                JalsaVanBody.create(1000L, token)
            )
        )

    override fun judgeAndShow(
        eventId: String,
        delayMills: Long,
        extraParams: Map<String, String>,
        activity: Activity?,
        fragment: Fragment?,
        ignoreCache: Boolean
    ) {
        // When the local test config maps "disable_jalsavan" to true, nothing runs, not even SDK
        // initialisation; a missing dependency or key leaves surveys enabled.
        val disableJalsaVan = ServiceLocator.getOrNull(
            IJalsaVanLocalTestDepend::class.java,
            "com/selralin/seller/business/jalsavan/service/depend/IJalsaVanLocalTestDepend"
        )?.getLocalTestConfig()?.get("disable_jalsavan") == true
        if (disableJalsaVan) return
        // Initialisation happens before the frequency check, so even an event that is then dropped
        // still brings the SDK up once.
        ensureInitialized()
        // ignoreCache skips the frequency limit and the pending-event guard; the seller, activity and
        // source checks below still apply.
        if (!ignoreCache) {
            // add returns false for an id already pending, so a second visit to the same page
            // within its delay is logged and dropped rather than queued twice.
            if (!JalsaVanFrequencyControl.canShow(eventId) || !pendingEvents.add(eventId)) {
                Logger.info("JalsaVanManager", "eventId=$eventId can't show,ignoreCache=$ignoreCache")
                return
            }
        }
        // Weak references let the activity or fragment be collected during the delay;
        // isSourceInvalid later reads a cleared reference as an invalid source.
        val activityRef = activity?.let { WeakReference(it) }
        val fragmentRef = fragment?.let { WeakReference(it) }
        // The delay and the seller checks run on the main dispatcher, which isSourceInvalid's
        // reads of activity and lifecycle state rely on.
        CoroutineScope(AppDispatchers.main()).launch {
            delay(delayMills)
            val userConfig = ServiceLocator.get(
                IJalsaVanUserConfig::class.java,
                "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig"
            )
            // Values are read after the delay, so a seller who logs in during the wait is still
            // picked up.
            val shopRegion = userConfig.getShopRegion()
            val sellerType = userConfig.getSellerType()
            val activity = ActivityStack.getTopActivity()
            // An empty region or seller type ends the attempt with an error code of -1 and frees
            // the id so a later call can retry.
            if (shopRegion.isEmpty() || sellerType.isEmpty()) {
                reportEvent(
                    EVENT_NAME_NOSELLER,
                    eventId,
                    -1,
                    "no seller shopRegion=$shopRegion,sellerType=$sellerType"
                )
                pendingEvents.remove(eventId)
                return@launch
            }
            if (activity == null) {
                Logger.warn("JalsaVanManager", "activity null after delay")
                pendingEvents.remove(eventId)
                return@launch
            }
            // Built-in keys go in first, so extraParams with the same keys, such as seller_id,
            // overwrite them.
            val params = mutableMapOf<String, String>()
            params["shop_region"] = shopRegion
            params["seller_type"] = sellerType

            val deviceId =
                ServiceLocator.get(
                    IUserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                ).deviceId
            params["device_id"] = deviceId
            // A missing common-data, seller or seller id gives an empty string rather than
            // skipping the event.
            val sellerId = ServiceLocator.get(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCommonData(false)
              ?.getSeller()?.getSellerId() ?: ""

            params["seller_id"] = sellerId
            if (extraParams.isNotEmpty()) {
                params.putAll(extraParams)
            }
            triggerEvent(eventId, params, activityRef, fragmentRef)
        }
    }

    /**
     * Double-checked locking: the first check avoids the lock once set, the second stops a thread
     * that waited on the lock from initialising again.
     */
    fun ensureInitialized() {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            Logger.info("JalsaVanManager", "init")
            ADFeelGoodManager.g().k(JalsaVanNetImpl())
            updateJalsaVanConfig()
            // The flag is set only after updateJalsaVanConfig returns, so an exception there
            // leaves it false and the next call retries.
            initialized = true
        }
    }

    private fun triggerEvent(
        eventId: String,
        params: Map<String, String>,
        activityRef: WeakReference<Activity>?,
        fragmentRef: WeakReference<Fragment>?
    ) {
        ADFeelGoodManager.g().l(eventId, params, object : JalsaVanTriggerCallback {
            override fun onSuccess(jalsaVanResult: JalsaVanInfo?) {
                // A result with no data counts as a trigger failure, reported with the result's
                // code or -1 and its message.
                if (jalsaVanResult?.data == null) {
                    reportEvent(
                        EVENT_NAME_TRIGGER,
                        eventId,
                        jalsaVanResult?.code?.toInt() ?: -1,
                        jalsaVanResult?.message)
                    pendingEvents.remove(eventId)
                    return
                }
                Logger.info("JalsaVanManager", "triggerEvent onSuccess $jalsaVanResult")
                reportEvent(EVENT_NAME_TRIGGER, eventId, 0, "success")
                // openJalsaVan runs before the id is removed, so the id stays pending until the
                // open attempt has been made.
                openJalsaVan(eventId, params, jalsaVanResult, activityRef, fragmentRef)
                pendingEvents.remove(eventId)
            }

            // Failures are reported with the SDK's own code and text, then the id is freed for
            // later calls.
            override fun onFailure(i: Int, str: String) {
                reportEvent(EVENT_NAME_TRIGGER, eventId, i, str)
                pendingEvents.remove(eventId)
            }
        })
    }

    /**
     * Only the frequency mark is written here; the pending entry is cleared by the caller after
     * this returns, including on the early returns.
     */
    private fun openJalsaVan(
        eventId: String,
        params: Map<String, String>,
        jalsaVanResult: JalsaVanInfo,
        activityRef: WeakReference<Activity>?,
        fragmentRef: WeakReference<Fragment>?
    ) {
        // The top activity is read again because it may differ from the one read before
        // triggering.
        val activity = ActivityStack.getTopActivity()
        if (activity == null) {
            Logger.warn("JalsaVanManager", "activity null after trigger")
            return
        }
        if (isSourceInvalid(activityRef, activity, fragmentRef)) {
            Logger.error("JalsaVanManager", "source activity or fragment is change")
            return
        }
        // The mark is written before the open call, so the event counts as shown even if willOpen
        // later returns false or onError fires.
        JalsaVanFrequencyControl.markShown(eventId)
        val builder = JalsaVanOpenConfig(activity, false).apply {
            setExtraParams(params)
            setBackgroundColor(ContextCompat.getColor(activity, JalsaVanColors.background))
            // The window callback goes to the companion function, which keeps no reference to this
            // manager.
            setWindowSetupCallback {
                onWindowSetup(it)
            }
        }
        ADFeelGoodManager.g()
            .i(jalsaVanResult, builder, object : JalsaVanOpenCallback {
                // The source is checked again at this point, since state may have changed between
                // the check before markShown and this callback.
                override fun willOpen(taskID: String?): Boolean {
                    Logger.info("JalsaVanManager", "willOpen taskID=$taskID")
                    return !isSourceInvalid(activityRef, activity, fragmentRef)
                }

                override fun didOpen(taskID: String?) {
                    Logger.info("JalsaVanManager", "didOpen taskID=$taskID")
                    reportEvent(EVENT_NAME_OPEN, eventId, 0, "didOpen")
                }

                // The stage string, not msg, is what goes into error_message.
                override fun onError(type: Int, stage: String?, msg: String?) {
                    reportEvent(EVENT_NAME_OPEN, eventId, type, stage)
                }

                // Returns false for every message after logging it.
                override fun onMessage(view: WebView?, json: String?): Boolean {
                    Logger.info("JalsaVanManager", "onMessage $json")
                    return false
                }

                override fun didClose(success: Boolean, taskID: String?) {
                    Logger.info(
                        "JalsaVanManager", "didClose taskID=$taskID surveySuccess=$success"
                    )
                }
            })
    }

    /**
     * Returns true when a supplied source no longer matches the moment of display; with both
     * references null it returns false, so any top activity is accepted.
     */
    private fun isSourceInvalid(
        activityRef: WeakReference<Activity>?,
        triggerActivity: Activity,
        fragmentRef: WeakReference<Fragment>?
    ): Boolean {
        if (activityRef != null) {
            val sourceActivity = activityRef.get()
            if (sourceActivity == null) {
                Logger.warn("JalsaVanManager", "sourceActivity is destroy")
                return true
            }
            // Compares with the activity being displayed over, so navigating to another screen
            // during the delay cancels the display.
            if (sourceActivity != triggerActivity) {
                Logger.warn("JalsaVanManager", "sourceActivity is change")
                return true
            }
            if (sourceActivity.isFinishing || sourceActivity.isDestroyed) {
                Logger.warn("JalsaVanManager", "sourceActivity isFinish")
                return true
            }
            // A LifecycleOwner activity must be RESUMED; one merely started or paused counts as
            // invalid.
            if (sourceActivity is LifecycleOwner && sourceActivity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                Logger.warn("JalsaVanManager", "sourceActivity is change")
                return true
            }
            Logger.info("JalsaVanManager", "sourceActivity is same")
        }
        // Fragment checks run only after any activity checks pass, and both must pass when both
        // references are given.
        if (fragmentRef != null) {
            val sourceFragment = fragmentRef.get()
            if (sourceFragment == null) {
                Logger.warn("JalsaVanManager", "sourceFragment is destroy")
                return true
            }
            if (sourceFragment.lifecycle.currentState != Lifecycle.State.RESUMED) {
                Logger.warn("JalsaVanManager", "sourceFragment is change")
                return true
            }
            Logger.info("JalsaVanManager", "sourceFragment is same")
        }
        return false
    }

    /**
     * Every outcome goes through here; error_code is 0 for success, -1 when no code exists,
     * otherwise the SDK's code or type.
     */
    private fun reportEvent(
        eventName: String,
        eventId: String,
        errorCode: Int,
        errorMessage: String?
    ) {
        EventBuilder(eventName).apply {
            put("jalsavan_event_id", eventId)
            put("error_code", errorCode)
            put("error_message", errorMessage)
            send()
        }
    }

    companion object {
        const val EVENT_NAME_TRIGGER = "rd_jalsavan_trigger_result"
        const val EVENT_NAME_OPEN = "rd_jalsavan_open_result"
        const val EVENT_NAME_NOSELLER = "rd_jalsavan_noseller_result"

        private fun onWindowSetup(window: Window) {
            Logger.info("JalsaVanManager", "onWindowSetup")

            // Unwraps one ContextWrapper layer and returns quietly when the base context is not a
            // FragmentActivity.
            val activity =
                (window.context as ContextWrapper).baseContext as? FragmentActivity ?: return
            // The builder chain gets the host activity, the window and Color.TRANSPARENT and ends
            // with c().
            MuxImmersionBar.with(activity, window)
                .b(false, true)
                .j(Color.TRANSPARENT)
                .c()
            // Clear the fullscreen flag so the status bar stays visible
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
        }
    }
}
