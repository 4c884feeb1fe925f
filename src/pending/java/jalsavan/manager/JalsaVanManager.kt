/*
 * Decides when to show a survey dialog for a page event and shows it on the current top activity.
 * onPageStart and onPageStop turn a PopupCondition page into an event id and call judgeAndShow.
 * judgeAndShow filters the event through a feature flag, the throttle and the pendingEvents set,
 * waits delayMs, and collects seller and device fields into userInfo. It then passes them to
 * ADFeelGoodManager through triggerEvent, and openSurvey opens the dialog only if the source
 * activity or fragment is still resumed. initialize must run before any trigger; judgeAndShow
 * calls it every time. Every outcome is reported as an analytics event through reportEvent.
 */
package jalsavan.manager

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

import app.activity.ActivityTracker
import analytics.events.EventBuilder
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.shop.UserContextProvider
import com.bytedance.feelgood.ADFeelGoodManager
import com.selralin.seller.business.jalsavan.impl.JalsaVanNetImpl
import com.selralin.seller.business.jalsavan.impl.model.JalsaVanApi
import config2.FeatureConfig
import executor.ExecutorDispatchers
import jalsavan.JalsaVanColors
import app.jalsavan.JalsaVanEventThrottle
import immersion.ImmersionBarBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.compat.CompatHelper
import network.NetworkUtils
import popup2.DeviceInfoProvider
import popup2.PageSource
import popup2.PopupCondition
import popup2.PopupController
import jalsavan.user.JalsaVanSubmitBody
import seller.submit.SubmitResponse
import survey.FeelGoodBaseInfo
import survey.FeelGoodDialogConfig
import survey.FeelGoodEntity
import surveycallback.JalsaVanShowCallback
import surveycallback.JalsaVanTriggerCallback
import com.selralin.seller.business.user.service.IUserService as UserService

import java.lang.ref.WeakReference
import java.util.Collections

class JalsaVanManager  : PopupController {
    companion object {
        /**
         * Requires window.context to be a ContextWrapper, or the cast throws. Styling happens only
         * when its base context is a FragmentActivity; otherwise the window is left untouched.
         */
        private fun setupWindow(window: Window) {
            CompatHelper.logPlain("JalsaVanManager", "onWindowSetup")
            val ctx = window.context as ContextWrapper
            // 获取 Activity
            val activity = ctx.baseContext
            if (activity is FragmentActivity) {
                ImmersionBarBuilder
                    .withWindow(activity, window)
                    .hideBar(false, true)
                    .statusBarColor(Color.TRANSPARENT)
                    .apply()
                // After the immersion bar is applied, only the fullscreen bit is cleared and every
                // other flag is kept. For example, flags 0x404 AND the inverse of 0x4 give 0x400.
                var uiOptions = window.decorView.systemUiVisibility
                uiOptions = uiOptions and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
                window.decorView.systemUiVisibility = uiOptions
            }
        }
    }

    @Volatile
    private var initialized: Boolean = false
    private val api: JalsaVanApi
    /**
     * Holds event ids that passed judgeAndShow and have not finished yet. It is filled on the
     * calling thread and emptied from coroutine and trigger callbacks, hence the synchronized set.
     * Every exit path after a successful add removes the id again.
     */
    private val pendingEvents: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /**
     * Returns true as soon as any given reference fails a check, and false when both references
     * are null. The activity must still be alive, equal to topActivity, not finishing or
     * destroyed, and RESUMED. The fragment is only checked for being alive and RESUMED; it is
     * never compared with topActivity.
     */
    private fun isSourceChanged(
        sourceActivityWeakReference: WeakReference<Activity>?,
        topActivity: Activity,
        sourceFragmentWeakReference: WeakReference<Fragment>?
    ): Boolean {

        sourceActivityWeakReference?.let {
            val sourceActivity = it.get()
            if (sourceActivity == null) {
                CompatHelper.logInfo("JalsaVanManager", "sourceActivity is destroy")
                return true
            }
            if (sourceActivity != topActivity) {
                CompatHelper.logInfo("JalsaVanManager", "sourceActivity is change")
                return true
            }

            if (sourceActivity.isFinishing || sourceActivity.isDestroyed) {
                CompatHelper.logInfo("JalsaVanManager", "sourceActivity isFinish")
                return true
            }
            if (sourceActivity is LifecycleOwner && (sourceActivity
                        as LifecycleOwner).lifecycle.currentState != Lifecycle.State.RESUMED
            ) {
                CompatHelper.logInfo("JalsaVanManager", "sourceActivity is change")
                return true
            }
            CompatHelper.logPlain("JalsaVanManager", "sourceActivity is same")
        }
        sourceFragmentWeakReference?.let {
            val sourceFragment = it.get()
            if (sourceFragment == null) {
                CompatHelper.logInfo("JalsaVanManager", "sourceFragment is destroy")
                return true
            }
            if (sourceFragment.lifecycle.currentState != Lifecycle.State.RESUMED) {
                CompatHelper.logInfo("JalsaVanManager", "sourceFragment is change")
                return true
            }
            CompatHelper.logPlain("JalsaVanManager", "sourceFragment is same")
        }

        return false
    }

    /**
     * Runs from the trigger success callback and re-reads the top activity, which may have changed
     * during the delay and the request.
     */
    private fun openSurvey(
        eventId: String,
        userInfo: MutableMap<String, String>,
        entity: FeelGoodEntity,
        sourceActivity: WeakReference<Activity>?,
        sourceFragment: WeakReference<Fragment>?
    ) {
        val jalsavanActivity = ActivityTracker.topActivity
        if (jalsavanActivity == null) {
            CompatHelper.logInfo("JalsaVanManager", "activity null after trigger")
            return
        }
        // Checked here before building the config and again in willOpen, so navigation at either
        // point stops the survey.
        if (isSourceChanged(sourceActivity, jalsavanActivity, sourceFragment)) {
            CompatHelper.logError("JalsaVanManager", "source activity or fragment is change")
            return
        }

        // The throttle time is written only once the source is confirmed unchanged. A survey
        // dropped above therefore does not count against the throttle.
        JalsaVanEventThrottle.recordEventTime(eventId)
        val config = FeelGoodDialogConfig(jalsavanActivity, false)
        config.setUserInfo(userInfo)

        // 透明点击区域背景
        config.setBackgroundColor(
            ContextCompat.getColor(
                jalsavanActivity, JalsaVanColors.maskColor
            )
        )

        // 自定义Window样式
        config.setWindowSetup { window -> setupWindow(window) }

        // Callbacks report only didOpen (code 0) and onError (its code) as
        // rd_jalsavan_open_result; didClose and onMessage just log.
        ADFeelGoodManager.g().i(entity, config, object : JalsaVanShowCallback {
            override fun willOpen(taskID: String): Boolean {
                CompatHelper.logPlain("JalsaVanManager", "willOpen taskID=$taskID")
                return !isSourceChanged(sourceActivity, jalsavanActivity, sourceFragment)
            }

            override fun didOpen(taskID: String) {
                CompatHelper.logPlain("JalsaVanManager", "didOpen taskID=$taskID")
                reportEvent("rd_jalsavan_open_result", eventId, 0, "didOpen")
            }

            override fun didClose(surveySuccess: Boolean, taskID: String) {
                CompatHelper.logPlain(
                    "JalsaVanManager",
                    "didClose taskID=$taskID surveySuccess=$surveySuccess"
                )
            }

            // Always returns false after logging.
            override fun onMessage(webView: WebView, onMessage: String): Boolean {
                CompatHelper.logPlain("JalsaVanManager", "onMessage $onMessage")
                return false
            }

            override fun onError(code: Int, errorMsg: String, taskID: String) {
                reportEvent("rd_jalsavan_open_result", eventId, code, errorMsg)
            }
        })
    }

    /**
     * Sends one analytics event carrying the survey event id, an error code and a message. errMsg
     * may be null.
     */
    private fun reportEvent(
        rdEventName: String, jalsavanEventId: String, errCode: Int, errMsg: String?
    ) {
        val eventBuilder =
            EventBuilder(rdEventName)
        eventBuilder.put("jalsavan_event_id", jalsavanEventId)
        eventBuilder.put("error_code", errCode)
        eventBuilder.put("error_message", errMsg)
        eventBuilder.send()
    }

    /**
     * The callback always removes eventId from pendingEvents, whatever the result, so a later
     * judgeAndShow for the same event can pass the add check.
     */
    private fun triggerEvent(
        eventId: String, userInfo: MutableMap<String, String>, sourceActivity: WeakReference<Activity>?,
        sourceFragment: WeakReference<Fragment>?
    ) {
        val callback = object : JalsaVanTriggerCallback {
            override fun onSuccess(entity: FeelGoodEntity?) {
                // A missing entity or surveyId is treated as a failure. For example, a null entity
                // reports error_code -1 with a null message.
                if (entity == null || entity.surveyId == null) {
                    reportEvent("rd_jalsavan_trigger_result", eventId, entity?.code?.toInt() ?: -1, entity?.message)
                    pendingEvents.remove(eventId)
                    return
                }

                CompatHelper.logPlain("JalsaVanManager", "triggerEvent onSuccess $entity")
                reportEvent("rd_jalsavan_trigger_result", eventId, 0, "success")
                // openSurvey runs before the id is removed, so a new call for the same event
                // cannot slip in during the source check.
                openSurvey(eventId, userInfo, entity, sourceActivity, sourceFragment)
                pendingEvents.remove(eventId)
            }

            override fun onFailure(code: Int, errorMessage: String?) {
                reportEvent("rd_jalsavan_trigger_result", eventId, code, errorMessage)
                pendingEvents.remove(eventId)
            }
        }
        // Hands the event id, userInfo and callback to ADFeelGoodManager.g().l. Any result comes
        // back only through the callback above.
        ADFeelGoodManager.g().l(eventId, userInfo, callback)
    }

    init {
        val router = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )

        api = ApiClientFactory.RetrofitBuilder.create(
            "https://${router.getDomain()}/", JalsaVanApi::class.java
        )
    }

    /**
     * Calls hide first. It then builds FeelGoodBaseInfo from the page name, device and user ids,
     * and both app versions, plus language, and passes it to ADFeelGoodManager.g().j. initialize
     * calls this once during setup.
     */
    override fun dismiss() {
        CompatHelper.logPlain("JalsaVanManager", "updateJalsaVanConfig")
        hide()
        val pageSource = ServiceRegistry.first(
            PageSource::class.java,
            "com/selralin/seller/business/jalsavan/service/IJalsaVanBaseConfig"
        )

        val deviceInfoProvider = ServiceRegistry.first(
            DeviceInfoProvider::class.java,
            "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig"
        )

        val appContextProvider = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )

        val info = FeelGoodBaseInfo(
            pageSource.pageName, "va", deviceInfoProvider.deviceId,
            deviceInfoProvider.userId, deviceInfoProvider.appVersion, appContextProvider.versionName
        )
        info.language = deviceInfoProvider.language

        ADFeelGoodManager.g().j(info)

    }

    /**
     * Sends a JalsaVanSubmitBody built from 1000L and value, and suspends in NetworkUtils.await
     * until the response is ready.
     */
    override suspend fun fetchPopupData(value: String): SubmitResponse? {
        val response = api.jalsaVanSubmit(
            JalsaVanSubmitBody.create(
                1000L,
                value
            )
        )
        return NetworkUtils.await(response)
    }

    override fun hide() {
        ADFeelGoodManager.g().e()
    }

    override fun onPageStart(page: Any) {
        if (page !is PopupCondition) {
            return
        }
        // A page named "home" gives event id "home_visit", shown after 3000 ms with the page's
        // extraParams.
        if (page.isEnabled && page.popupId.isNotEmpty()) {
            judgeAndShow(
                "${page.popupId}_visit",
                3000,
                page.extraParams
            )
        }
    }

    override fun onPageStop(page: Any) {
        if (page !is PopupCondition) {
            return
        }
        // Uses isDismissible rather than isEnabled and passes no extraParams. A page named "home"
        // gives "home_exit" after 1000 ms.
        if (page.isDismissible && page.popupId.isNotEmpty()) {
            judgeAndShow("${page.popupId}_exit", 1000)
        }
    }

    /** 事件判断展示*/
    override fun judgeAndShow(
        eventId: String, delayMs: Long, extraParams: Map<String, String>,
        sourceActivity: Activity?, sourceFragment: Fragment?, ignoreCache: Boolean
    ) {
        val featureConfig = ServiceRegistry.firstOrNull(
            FeatureConfig::class.java,
            "com/selralin/seller/business/jalsavan/service/depend/IJalsaVanLocalTestDepend"
        )
        // A missing config, missing params or missing key all compare unequal to true, so the
        // survey stays enabled unless the flag is exactly true.
        val disable = featureConfig?.params?.get("disable_jalsavan") == true
        if (disable) {
            return
        }

        // Called on every request so that setup has run before any trigger; after the first time
        // it returns at once.
        initialize()
        // The throttle is checked here but only written in openSurvey; the pending set stops a
        // second call for the same event while one is still waiting or in flight.
        if (!ignoreCache && (!JalsaVanEventThrottle.shouldTrigger(eventId) || !pendingEvents.add(eventId))) {
            CompatHelper.logPlain(
                "JalsaVanManager", "eventId=$eventId can't show,ignoreCache=$ignoreCache"
            )
            return
        }

        // Weak references let the delayed job see the source without keeping the activity or
        // fragment alive.
        val sourceActivityWeakRef = sourceActivity?.let { WeakReference(it) }
        val sourceFragmentWeakRef = sourceFragment?.let { WeakReference(it) }
        // A new scope is created per call, and the block runs on
        // ExecutorDispatchers.mainDispatcher once delayMs has passed.
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            delay(delayMs)?.let {

                val deviceInfoProvider = ServiceRegistry.first(
                    DeviceInfoProvider::class.java,
                    "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig"
                )
                val shopRegion = deviceInfoProvider.appId
                val sellerType = deviceInfoProvider.channel

                // Read after the delay, so it is the top activity at that moment, not necessarily
                // sourceActivity.
                val activity = ActivityTracker.topActivity
                // An empty appId or channel stops the trigger and is reported as
                // rd_jalsavan_noseller_result with code -1.
                if (shopRegion.isEmpty() || sellerType.isEmpty()) {
                    reportEvent(
                        "rd_jalsavan_noseller_result",
                        eventId,
                        -1,
                        "no seller shopRegion=$shopRegion,sellerType=$sellerType"
                    )
                    pendingEvents.remove(eventId)
                    return@launch
                }
                if (activity == null) {
                    CompatHelper.logInfo("JalsaVanManager", "activity null after delay")
                    pendingEvents.remove(eventId)
                    return@launch
                }
                // The fixed keys are inserted first, and putAll below overwrites any of them. For
                // example, extraParams {"seller_type" to "x"} replaces the channel value with "x".
                val userInfo = LinkedHashMap<String, String>()
                userInfo["shop_region"] = shopRegion
                userInfo["seller_type"] = sellerType
                userInfo["device_id"]  = ServiceRegistry.first(
                    UserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                ).deviceId

                val userService = ServiceRegistry.first(
                    UserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService")

                val appCommonData = userService.getCachedCommonData(false)
                // Without cached common data or a seller, seller_id is sent as an empty string.
                userInfo["seller_id"]  = appCommonData?.seller?.sellerId ?: ""
                if (extraParams.isNotEmpty()) {
                    userInfo.putAll(extraParams)
                }
                triggerEvent(
                    eventId, userInfo, sourceActivityWeakRef, sourceFragmentWeakRef
                )
            }
        }
    }

    /**  初始化*/
    fun initialize() {
        // Double-checked locking: the unlocked read skips the lock once set. The second check
        // stops two threads that both saw false from registering twice. initialized is set only
        // after k and dismiss complete, so if either throws, the next call retries.
        if (initialized) return
        synchronized(this) {
            if (!initialized) {
                CompatHelper.logPlain("JalsaVanManager", "init")
                ADFeelGoodManager.g().k(JalsaVanNetImpl())
                dismiss() // 初始化时更新配置
                initialized = true
            }
        }
    }

}
