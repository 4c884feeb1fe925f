/*
 * Relays hybrid kit lifecycle callbacks to a SparkView. Most callbacks call the base
 * implementation, then the kit delegate, then each node of the listener chain. A load starts in
 * onPageFinished, which refreshes dependencies, clears the flags and notifies the start. It then
 * ends in onKitViewReady on success, or in onKitError, which either downgrades to a fallback URL
 * or records a failure. Two flags shared across these callbacks decide what gets reported:
 * loadFailed and fallbackStarted. SparkView notifications run directly on the main looper and are
 * posted to the view from other threads.
 */
package com.bytedance.hybrid.spark.page

import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.hybrid.common.autoservice.ISDUIAPI
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridParamListener
import app.dispatch.ListNode
import app.dispatch.SparkLoadCallback
import app.concurrent.LifecycleEventHelper
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitErrorInfo
import app.hybrid.kit.KitLoadResult
import app.hybrid.kit.KitType
import kit.KitView
import app.hybrid.kit.LoadState.LoadStatus
import logging.SparkLogger
import org.json.JSONObject
import runtime.UrlHelper
import app.registry.ServiceRegistry
import util.UriHelper

class SparkViewKitClient internal constructor(
    private val sparkView: SparkView,
    private val sparkContext: SparkContext,
    private val initialUrl: String,
    private val kitType: KitType,
) : BaseKitLifecycle() {
    /**
     * Only the no-fallback branch of onKitError sets this. onPageFinished and the end of
     * onKitViewReady clear it. It picks "success" or "failure" in reportLoadResult and is passed
     * to notifyLoadFinished.
     */
    private var loadFailed = false

    /**
     * These three are cached at construction and re-read in onPageFinished after new dependencies
     * are installed.
     */
    private var kitDelegate = SparkView.getKitDelegate(sparkView)
    private var listenerChain = SparkView.getListenerChain(sparkView)
    private var paramListener = SparkView.getParamListener(sparkView)

    // 降级后跳过一次加载完成回调
    private var fallbackStarted = false

    override fun onPrepareStart() {
        super.onPrepareStart()
        SparkLogger.info("SparkView", "onPreKitCreate", sparkContext)
        kitDelegate?.onPrepareStart()
        listenerChain?.forEach { it.onPrepareStart() }
    }

    override fun onKitCreated(kitView: KitView) {
        super.onKitCreated(kitView)
        SparkLogger.info("SparkView", "onPostKitCreated", sparkContext)
        kitDelegate?.onKitCreated(kitView)
        listenerChain?.forEach { it.onKitCreated(kitView) }
    }

    override fun onKitViewReady(kitView: KitView) {
        var isLynx = false
        // While fallbackStarted is set, the first ready callback from a UrlHelper kit or an SDUI
        // kit is consumed here and the flag is cleared, so the next one runs normally.
        if (kitView is UrlHelper && fallbackStarted) {
            fallbackStarted = false
            return
        }
        if (ServiceRegistry.getService(ISDUIAPI::class.java)?.isSDUIView(kitView) == true && fallbackStarted) {
            fallbackStarted = false
            return
        }

        isLynx = kitView is UrlHelper

        super.onKitViewReady(kitView)
        // Only a load still in INIT or LOADING becomes SUCCESS and is reported. A repeated ready
        // callback, or one that comes after onKitError set FAIL, reports nothing.
        if (sparkView.loadState == LoadStatus.LOADING || sparkView.loadState == LoadStatus.INIT) {
            sparkView.loadState = LoadStatus.SUCCESS
            sparkView.reportLoadResult(if (loadFailed) "failure" else "success", kitView, initialUrl, null)
        }
        // Example: optimization 2 gives isPreload "1" and isReUse "0", optimization 4 gives the
        // reverse, and any other value gives "0" for both.
        if (sparkView.reuseId != -1L) {
            sparkView.mountCachedView(sparkView.reuseId)
            sparkView.trackEvent(
                "hybridViewCacheUsed",
                null
            )
            sparkView.trackEvent(
                "sparkViewMounted",
                JSONObject().apply {
                    put("isPreload", if (sparkView.optimization == 2) "1" else "0")
                    put("isReUse", if (sparkView.optimization == 4) "1" else "0")
                })
        }
        SparkLogger.info("SparkView", "onLoadFinish", sparkContext)
        sparkView.updateKitType(kitType)
        // When posted, the notification runs after the delegate and listener calls below and after
        // loadFailed is reset, which is why LoadFinishRunnable keeps its own copy. On the main
        // looper it runs first.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerHook.viewPost(sparkView, LoadFinishRunnable(sparkView, sparkContext, this, kitView))
        } else {
            SparkView.notifyLoadFinished(sparkView, sparkContext, loadFailed, isLynx)
        }
        kitDelegate?.onKitViewReady(kitView)
        paramListener?.onLoadSucceeded(kitView)
        listenerChain?.forEach { it.onKitViewReady(kitView) }
        // Clears the view-side flag that the UrlHelper branch of onKitError set.
        SparkView.setFallbackStarted(sparkView, false)
        loadFailed = false
    }

    /**
     * 开始加载时调用
     */
    override fun onPageFinished(kitView: KitView, url: String) {
        // 重新从 sparkContext 读取依赖
        sparkView.setLoadCallback(sparkContext.getDependency(SparkLoadCallback::class.java))
        sparkView.setParamListener(sparkContext.getDependency(HybridParamListener::class.java))
        sparkView.setListenerChain(sparkContext.getDependency(ListNode::class.java))
        // The fields are re-read only after the setters above, so this client uses the
        // dependencies it just installed.
        kitDelegate = SparkView.getKitDelegate(sparkView)
        listenerChain = SparkView.getListenerChain(sparkView)
        paramListener = SparkView.getParamListener(sparkView)
        sparkView.setCachedKit(sparkView.cachedKit)
        sparkView.setPreloadedView(sparkView.preloadedView)

        super.onPageFinished(kitView, url)

        SparkLogger.info("SparkView", "onLoadStart url:$url", sparkContext)
        // Each new load starts with both flags cleared, so a failure or a pending skip from the
        // previous page does not carry over.
        loadFailed = false
        fallbackStarted = false
        kitDelegate?.onPageFinished(kitView, url)
        listenerChain?.forEach { it.onPageFinished(kitView, url) }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerHook.viewPost(sparkView, LoadStartRunnable(sparkView, sparkContext, url))
        } else {
            SparkView.notifyLoadStarted(sparkView, sparkContext, url)
        }
    }

    override fun onLoadStarted() {
        super.onLoadStarted()
        kitDelegate?.onLoadStarted()
        listenerChain?.forEach { it.onLoadStarted() }
    }

    override fun onDetach() {
        super.onDetach()
        SparkLogger.info("SparkView", "onDestroy", sparkContext)
        kitDelegate?.onDetach()
        listenerChain?.forEach { it.onDetach() }
        // Any exception thrown while removing the listener is swallowed, so detach still
        // completes.
        runCatching {
            sparkView.viewTreeObserver.removeOnPreDrawListener(SparkView.getPreDrawListener(sparkView))
        }
    }

    override fun onViewDetached(kitView: KitView) {
        super.onViewDetached(kitView)
        SparkLogger.info("SparkView", "onDestroy", sparkContext)
        kitDelegate?.onViewDetached(kitView)
        listenerChain?.forEach { it.onViewDetached(kitView) }
    }

    override fun onKitTypeSelected(kitType: KitType) {
        super.onKitTypeSelected(kitType)
        kitDelegate?.onKitTypeSelected(kitType)
        listenerChain?.forEach { it.onKitTypeSelected(kitType) }
    }

    override fun onTemplateLoaded(templateArray: ByteArray?, baseUrl: String?) {
        super.onTemplateLoaded(templateArray, baseUrl)
        // This callback and onExtraInfo read the delegate and chain from the view at call time,
        // not from the cached fields.
        SparkView.getKitDelegate(sparkView)?.onTemplateLoaded(templateArray, baseUrl)
        SparkView.getListenerChain(sparkView)?.forEach { it.onTemplateLoaded(templateArray, baseUrl) }
    }

    override fun onExtraInfo(extraInfo: Map<String, Any>) {
        super.onExtraInfo(extraInfo)
        SparkView.getKitDelegate(sparkView)?.onExtraInfo(extraInfo)
        SparkView.getListenerChain(sparkView)?.forEach { it.onExtraInfo(extraInfo) }
    }

    override fun onKitError(
        kitView: KitView,
        url: String,
        hybridKitError: KitErrorInfo
    ) {
        super.onKitError(kitView, url, hybridKitError)
        SparkLogger.info("SparkView", "onLoadFailed: $url, view: $kitView, msg, ${hybridKitError.describe()}", sparkContext)
        // The extras use 0 when the error code is null and an empty string when the reason is
        // null.
        if (sparkView.enableFallback) {
            LifecycleEventHelper.setExtra(sparkContext, "spark_fallback_error_code", hybridKitError.nativeErrorCode ?: 0)
            LifecycleEventHelper.setExtra(sparkContext, "spark_fallback_error_msg", hybridKitError.errorReason ?: "")
        }

        // The branches are tried in order: a UrlHelper kit with a fallbackUrl, then an SDUI kit
        // with a fallbackUrl, then a plain failure. TextUtils.isEmpty is true for null, so a
        // missing schema param falls through to the next branch.
        if (kitView is UrlHelper && !TextUtils.isEmpty(SparkView.getSchemaParam(sparkView)?.fallbackUrl)) {
            SparkLogger.warn("SparkView", "onLoadFallback url:$url", sparkContext)

            // Setting both flags makes onKitViewReady skip one ready callback, and the view flag
            // is cleared there later.
            SparkView.setFallbackStarted(sparkView, true)
            fallbackStarted = true

            val downgradeUrl = if (SparkView.isFixFallbackUrlBug()) {
                val uri = UriHelper.parse(sparkContext.url)
                uri.buildUpon().authority("webview").clearQuery().apply {
                    for (queryKey in uri.queryParameterNames) {
                        if (queryKey == "url" || queryKey == "surl" || queryKey == "fallback_url") {
                            continue
                        }
                        appendQueryParameter(queryKey, uri.getQueryParameter(queryKey))
                    }
                }.appendQueryParameter(
                    "url",
                    SparkView.getSchemaParam(sparkView)?.fallbackUrl
                ).build().toString()
            } else {
                Uri.Builder().scheme("spark").authority("webview").appendQueryParameter(
                    "url",
                    SparkView.getSchemaParam(sparkView)?.fallbackUrl
                ).build().toString()
            }

            sparkContext.withUrl(downgradeUrl)
            LifecycleEventHelper.setExtra(sparkContext, "spark_invoke_fallback", true)
            SparkLogger.error("SparkView", "DowngradeWebView url: $url, sparkContext: $sparkContext", sparkContext)
            SparkView.finishDowngrade(sparkView, sparkContext)
            sparkView.onDowngraded()
        } else if (ServiceRegistry.getService(ISDUIAPI::class.java)?.isSDUIView(kitView) == true && !TextUtils.isEmpty(SparkView.getSchemaParam(sparkView)?.fallbackUrl)) {
            // Unlike the UrlHelper branch, the fallback URL is used unchanged, the failed kit is
            // destroyed and the delegate loads the new URL here. The view-side fallback flag is
            // not set.
            val downgradeUrl = SparkView.getSchemaParam(sparkView)?.fallbackUrl
            fallbackStarted = true
            kitView.destroy()
            sparkContext.withUrl(downgradeUrl!!)
            SparkLogger.error("SparkView", "DowngradeLynxView url: $url, sparkContext: $sparkContext", sparkContext)
            LifecycleEventHelper.setExtra(sparkContext, "spark_invoke_fallback", true)
            LifecycleEventHelper.setExtra(sparkContext, "spark_fallback_url", SparkView.getSchemaParam(sparkView)?.fallbackUrl ?: "")
            kitDelegate?.loadKit(sparkContext, downgradeUrl)
            SparkView.finishDowngrade(sparkView, sparkContext)
            sparkView.onDowngraded()
        } else {
            // Uses the same INIT/LOADING guard as onKitViewReady. The reported reason is
            // nativeErrorReason, or errorReason when that is null.
            if (sparkView.loadState == LoadStatus.LOADING || sparkView.loadState == LoadStatus.INIT) {
                sparkView.loadState = LoadStatus.FAIL
                sparkView.reportLoadResult(
                    "failure",
                    kitView,
                    url,
                    hybridKitError.nativeErrorReason ?: hybridKitError.errorReason
                )
            }
            SparkLogger.warn("SparkView", "onLoadFallback url:$url", sparkContext)
            // The flag is set before the listeners run, so isLoadFailed already returns true
            // inside their callbacks.
            loadFailed = true
            kitDelegate?.onKitError(kitView, url, hybridKitError)
            paramListener?.onLoadFailed(kitView, url, hybridKitError)
            listenerChain?.forEach { it.onKitError(kitView, url, hybridKitError) }
            // hasLoadFailed is read at call time. When the call is posted, PostFailureRunnable
            // reads it only when it runs.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                HandlerHook.viewPost(sparkView, PostFailureRunnable(sparkView, sparkContext))
            } else {
                SparkView.notifyLoadFailed(sparkView, sparkContext, sparkView.hasLoadFailed())
            }
        }
    }

    /**
     * The results of the delegate and listeners are not used; this method always returns null.
     */
    override fun shouldInterceptUrl(hybridView: KitView, willLoadUrl: String): KitLoadResult? {
        kitDelegate?.shouldInterceptUrl(hybridView, willLoadUrl)
        listenerChain?.forEach { it.shouldInterceptUrl(hybridView, willLoadUrl) }
        return null
    }

    /**
     * Unlike LoadFinishRunnable, this reads the view's hasLoadFailed when it runs, not when it is
     * posted.
     */
    private class PostFailureRunnable(
        private val view: SparkView,
        private val context: SparkContext
    ) :
        Runnable {
        override fun run() {
            SparkView.notifyLoadFailed(view, context, view.hasLoadFailed())
        }
    }

    internal class LoadFinishRunnable(
        private val view: SparkView,
        private val context: SparkContext,
        private val fromClient: SparkViewKitClient,
        private val kit: KitView
    ) :
        Runnable {
        /**
         * Read while onKitViewReady builds the runnable, which is before loadFailed is reset at
         * the end of that method.
         */
        private val failed = fromClient.isLoadFailed()

        override fun run() {
            // Reports loadFailed as it was when the runnable was posted, so a later reset of the
            // flag does not change what gets reported.
            SparkView.notifyLoadFinished(view, context, failed, kit is UrlHelper)
        }
    }

    /**
     * Carries the onPageFinished URL to notifyLoadStarted when that call has to be posted.
     */
    private class LoadStartRunnable(
        private val view: SparkView,
        private val context: SparkContext,
        private val url: String
    ) :
        Runnable {
        override fun run() {
            SparkView.notifyLoadStarted(view, context, url)
        }
    }

    /**
     * True only between a no-fallback onKitError and the next onPageFinished or the end of
     * onKitViewReady.
     */
    fun isLoadFailed() = loadFailed

}
