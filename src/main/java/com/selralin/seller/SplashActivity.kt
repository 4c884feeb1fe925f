/*
 * Acts as a short-lived launch screen that turns the incoming intent into a destination and then
 * closes itself. onCreate records startup timing marks around super.onCreate, registers the page
 * with BtmSDK, and passes the start URI through resolveStartUri. That method chains
 * normalizeDeeplink, applyPushRedirect and handlePushIntent, tags the result and reports an event.
 * Logged-in users go on through navigateHome; everyone else goes through navigateAccount, and
 * external links are also opened by the router. Each lifecycle callback reports to ActivityTracker
 * first, and onStop reaches the superclass only through the companion's dispatchPreDraw.
 */
package com.selralin.seller

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.main.service.IMainActivity
import com.selralin.seller.business.main.service.IMainService
import com.selralin.seller.business.push.model.PushMsgModel
import com.selralin.seller.business.user.service.IUserService
import urlutils.UriQueryEditor
import pagepayload.ConfigPayload
import pageoptions.DefaultConfigOptions
import app.login2.AuthInfoManager as IAuthInfoManager
import com.selralin.seller.business.account.service.IAccountService
import com.selralin.seller.business.setting.ISettingService
import linkcheck.ExternalLinkChecker
import app.activity.ActivityTracker as ActivityStack
import router.RouteNavigator as Router
import onelink.monitor.UgMonitor as IUGMonitor
import app.push5.IPushService
import app.activity.ActivityTracker
import app.registry.ServiceRegistry as ServiceLocator
import deeplink.DeeplinkState
import com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis
import analytics.events.EventBuilder
import tracking.PushTracker
import tracking.TrackEventBuilder
import app.startup.model.BootPoint as StartupPhase
import theme.ThemeColors
import com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi
import logging.Logger2
import pageconfig.ConfigBuilder
import pageconfig.ConfigOptions

class SplashActivity : AbsActivity() {
    /**
     * Returns a builder extension that, when applied, installs createOptions as the options
     * factory via getBuilderCallback.
     */
    fun titleBarConfig(): ConfigBuilder<ConfigPayload>.() -> Unit = {
        getBuilderCallback(this)
    }

    override fun onCreate(bundle: Bundle?) {
        // The tracker is notified before super.onCreate, so the activity is registered before
        // base-class work runs.
        ActivityTracker.onCreate(this, bundle)
        val originIntent = intent
        // The local test service is optional; when present it may rewrite the launch intent before
        // anything else reads it.
        ServiceLocator.getOrNull(
            ILocalTestServiceApi::class.java,
            "com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi"
        )?.applyIntent(originIntent)
        // This mark and the one after super.onCreate bracket the superclass call, so the gap
        // between them measures base-class startup.
        ServiceLocator.get(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(StartupPhase.SPLASH_ONCREATE2SUPER)
        super.onCreate(bundle)
        ServiceLocator.getOrNull(
            IUGMonitor::class.java,
            "com/selralin/seller/business/onelink/IUGMonitor"
        )?.trackStart(this)
        // Token handed over by the previous page, if any, so BtmSDK can link this page view to its
        // source; null when the extra is absent.
        val sourceBtmToken = intent?.extras?.getString("source_btm_token")
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b31444", sourceBtmToken)
        ServiceLocator.get(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(StartupPhase.SPLASH_SUPER2ONCREATEEND)
        // A null intent or null data yields null here, which navigateHome treats as opening the
        // main screen normally.
        val uri = resolveStartUri(intent?.data)
        if (ServiceLocator.get(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).isLoggedIn
        ) {
            navigateHome(uri)
        } else {
            // Example: an external link while logged out first starts login with a null redirect,
            // then opens the link itself through Router; an internal or null link is handed to
            // login as the redirect.
            val finalUri = uri
            val openExternalSelf: (Uri?) -> Unit = {
                navigateAccount(this, finalUri, it)
            }
            if (finalUri != null && ExternalLinkChecker.isExternal(finalUri)) {
                openExternalSelf(null)
                finalUri.toString().let { lambdaUriStr -> Router.open(this, lambdaUriStr) }
            } else {
                openExternalSelf(finalUri)
            }
        }
        // Finished in every branch, because the activity only dispatches and never shows content.
        finish()
    }

    override fun onStop() {
        // super.onStop is not called directly here; dispatchPreDraw calls it through
        // callSuperOnStop before any pre-draw work.
        ActivityTracker.onStop(this)
        dispatchPreDraw(this)
    }

    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        // These marks bracket super.onResume the same way the onCreate marks bracket
        // super.onCreate.
        ActivityTracker.onResume(this)
        ServiceLocator.get(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(StartupPhase.SPLASH_ONRESUME2SUPER)
        super.onResume()
        ServiceLocator.get(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(StartupPhase.SPLASH_SUPER2ONRESUMEEND)
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    private fun getBuilderCallback(d: ConfigBuilder<ConfigPayload>) {
        // Options are built lazily: the lambda creates a fresh DefaultConfigOptions each time the
        // builder invokes it.
        d.options = { createOptions() }
    }

    private fun createOptions(): ConfigOptions =
        DefaultConfigOptions().apply {
            showBack = true
            showClose = true
            titleColor = ThemeColors.DEFAULT
            backgroundColor = ThemeColors.DEFAULT
        }

    companion object {
        // Runs the real onStop, then forces a pre-draw pass while the optimizer is active
        @JvmStatic
        fun dispatchPreDraw(activity: SplashActivity) {
            activity.callSuperOnStop()
            // The pre-draw pass runs only when the optimizer has a context, and any throwable from
            // the view tree is swallowed so onStop still completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                @Suppress("SwallowedException")
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignore
                }
            }
        }
    }

    /**
     * Public so the companion's static helper can reach this activity's superclass onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Reads the push extras, then returns a null URI unchanged. With no push flag and no model,
     * the push-flow flag is cleared and the URI is returned as is. Otherwise the flag is set, a
     * push click is tracked, and the push service rebuilds the URI from the model and the flag.
     */
    private fun handlePushIntent(startUri: Uri?): Uri? {
        val pushModel = intent.getParcelableExtra<PushMsgModel>("KEY_OF_PUSH_MODEL")
        val fromPush = intent.getBooleanExtra("KEY_OF_PUSH_TYPE", false)
        if (startUri == null) return startUri
        if (!fromPush && pushModel == null) {
            DeeplinkState.setPushFlow(false)
            return startUri
        }
        DeeplinkState.setPushFlow(true)
        PushTracker.trackItem("btm_push_click", "c1622.d5959", PageFinder.via(this))
        return ServiceLocator.get(
            IPushService::class.java,
            "com/selralin/seller/business/push/IPushService"
        ).buildPushUri(startUri, pushModel, fromPush)
    }

    private fun resolveStartUri(rawUri: Uri?): Uri? {
        if (rawUri == null) return null
        // Order matters: sanitizing runs first, then the push redirect, then push-intent handling,
        // which sets the DeeplinkState flag that is read just below.
        var uriAfterPush = normalizeDeeplink(rawUri)

        val uriFromOneLink = applyPushRedirect(uriAfterPush)
        uriAfterPush = handlePushIntent(uriFromOneLink)

        // Mark open-from-deeplink unless the push flow flag is set
        if (!DeeplinkState.isActive()) {
            // Example: a URI with query a=1 leaves as a=1&__internal_open_from_deeplink=1; a null
            // URI stays null.
            uriAfterPush = uriAfterPush?.let {
                UriQueryEditor.setParam(it, "__internal_open_from_deeplink", "1")
            }
        }
        // The event records both the raw URI and the processed one, with an empty string when
        // processing produced null.
        EventBuilder("rd_process_start_link").configure {
            fillStartLinkParams(rawUri, uriAfterPush, this)
        }.send()
        return uriAfterPush
    }

    private fun TrackEventBuilder.Payload.fillStartLinkParams(
        originUri: Uri,
        processUri: Uri?,
        event: TrackEventBuilder.Payload
    ) {
        // Writes into the event argument rather than into the receiver.
        event.params()["origin_url"] = originUri.toString()
        event.params()["process_url"] = processUri?.toString().orEmpty()
    }

    private fun navigateHome(startUri: Uri?) {
        var mainActivityRunning = false
        // Scans the tracked activities for any IMainActivity instance.
        ActivityStack.getActivityArray().forEach {
            if (it is IMainActivity) {
                mainActivityRunning = true
            }
        }
        val isWarmPush = startUri?.getQueryParameter("KEY_OF_IS_WARM_PUSH") == "1"
        // Data is refreshed and the main service opens the URI only when the URI is null, or when
        // the main screen is not running and the link is not a warm push. Example: main screen
        // running with no warm-push flag gives (false && true) || false, so the else branch routes
        // the link directly; a warm push on a cold start also goes to the else branch.
        if ((mainActivityRunning.not() && isWarmPush.not()) || startUri == null) {
            ServiceLocator.get(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).refreshCommonData(true)
            ServiceLocator.get(
                ISettingService::class.java,
                "com/selralin/seller/business/setting/ISettingService"
            ).refreshSettingData()
            ServiceLocator.get(
                IMainService::class.java,
                "com/selralin/seller/business/main/service/IMainService"
            ).openUri(this, startUri, null)
        } else {
            // startUri is non-null here, because the condition above catches the null case.
            com.bytedance.router.SmartRouter.buildRoute(this, startUri.toString())
                .open()
        }
    }

    private fun normalizeDeeplink(rawUri: Uri?): Uri? {
        if (rawUri == null) return null
        var currentUri: Uri = rawUri
        // Only webview, applink and lynxview hosts are altered; other URIs come back unchanged.
        if (currentUri.host == "webview" || currentUri.host == "applink") {
            currentUri = UriQueryEditor.removeParam(currentUri, "need_sec_link")
            val secScene = currentUri.getQueryParameter("sec_link_scene")
            // sec_link_scene defaults to deeplink only when it is missing or empty, so a scene
            // supplied by the caller is kept.
            if (secScene.isNullOrEmpty()) {
                currentUri = UriQueryEditor.setParam(currentUri, "sec_link_scene", "deeplink")
            }
        } else if (currentUri.host == "lynxview") {
            // A non-empty fallback_url on a lynxview link is logged and then removed.
            if (currentUri.getQueryParameter("fallback_url").isNullOrEmpty().not()) {
                val fallbackUrl = currentUri.getQueryParameter("fallback_url").toString()
                Logger2.warn("should not pass fallback_url on deeplink $fallbackUrl")
                currentUri = UriQueryEditor.removeParam(currentUri, "fallback_url")
            }
        }
        return currentUri
    }

    private fun applyPushRedirect(startUri: Uri?): Uri? {
        // A null URI passes through without touching the push service.
        if (startUri == null) return startUri
        return ServiceLocator.get(
            IPushService::class.java,
            "com/selralin/seller/business/push/IPushService"
        ).normalizeUri(startUri)
    }

    private fun navigateAccount(activity: Activity, finalUri: Uri?, startUri: Uri?) {
        // The redirect target is startUri; the last argument is 2 when the intent carries a push
        // model extra and 1 otherwise.
        if (intent?.hasExtra("KEY_OF_PUSH_MODEL") == true) {
            ServiceLocator.get(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).loginWithRedirect(activity, startUri, 2)
        } else {
            ServiceLocator.get(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).loginWithRedirect(activity, startUri, 1)
        }
    }
}
