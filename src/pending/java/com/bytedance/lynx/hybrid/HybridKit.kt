/*
 * A static facade that routes app setup, kit initialization and view creation to holder, checker
 * and provider singletons. Setup calls store the application and settings in HybridConfigHolder
 * and start TopActivityUtils. WebKit and WelveFen init each run under one of two locks, chosen by
 * HybridEnvironment.instance.enableOptimizeInitLock. createKitView matches a provider from a
 * lazily built array by kit type, creates the view, binds it to the context's props and marks the
 * context CREATED. createLiteKitView adds timing, plugin traversal, a preload task and fetch
 * reporter binding, then uses LynxInitChecker's lite provider.
 */
package com.bytedance.lynx.hybrid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.lifecycle.Lifecycle

import autoservice.AutoServiceCenter

import com.bytedance.hybrid.common.autoservice.ISDUIAPI
import com.bytedance.hybrid.lynx_api.LynxJSRuntimeProvider
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

import fetcher.FetchReporter
import fetcher.TemplateFetcher

import fetcherimpl.DefaultFetchReporter

import hybridcore.HybridConfigHolder
import hybridcore.HybridPerfReporter
import hybridcore.HybridSchemaParser
import hybridcore.KitTrackerUtils
import hybridcore.KitTypeResolver
import hybridcore.KitViewProvider
import hybridcore.TopActivityUtils

import jsruntime.SparkJSRuntime
import jsruntime.SparkJSRuntimeConfiguration

import kittype.KitType

import kitview.IKitView
import kitview.KitViewLifecycle

import welvefen.LynxInitChecker

import monitor.TimelineEvent
import monitor.getEventTime

import org.json.JSONObject

import scheduler.TaskScheduler

import webkit.WebKitInitChecker

class HybridKit {
    companion object {
        /**
         * Built on first access by invoking a ProvidersSupplier as a function; lazy is
         * synchronized by default, so the array is built once. Entries may be null, and lookups
         * reach them through safe calls.
         */
        private val providers: Array<out KitViewProvider<out IKitView>?> by lazy {
            ProvidersSupplier()()
        }

        private val jsRuntimeProvider = LynxJSRuntimeProvider()
        private val tag: String = "HybridKit"
        /**
         * Mutable companion state read only by runTraversePlugin; while it is null, lite view
         * creation skips plugin traversal.
         */
        private var traversePluginBlock: ((HybridContext) -> Unit)? = null

        /**
         * topActivity and isBackground read from the same TopActivityUtils that this call
         * initializes.
         */
        fun init(application: Application) {
            HybridConfigHolder.setAppRef(application)
            TopActivityUtils.init(application)
        }

        fun setHybridConfig(hybridConfig: HybridConfig, application: Application) {
            HybridConfigHolder.setSettingConfig(hybridConfig, application)
        }

        fun setPostBlock(postBlock: () -> Unit) {
            HybridConfigHolder.postBlock = postBlock
        }

        fun setPrepareBlock(prepareBlock: () -> Unit) {
            HybridConfigHolder.prepareBlock = prepareBlock
        }

        fun setTraversePluginBlock(block: (HybridContext) -> Unit) {
            traversePluginBlock = block
        }

        fun updateGlobalProps(key: String, value: Any) {
            HybridConfigHolder.updateGlobalProps(key, value)
        }

        @Synchronized
        fun initCommon() {
            HybridConfigHolder.init()
        }

        @JvmOverloads
        fun initWebKit(hybridContext: HybridContext? = null) {
            // With the flag on, WebKit init shares hybridKitInitLock with the WelveFen same-lock
            // path. With it off, it holds the companion monitor, so it serializes with initCommon
            // instead.
            if (HybridEnvironment.instance.enableOptimizeInitLock) {
                initWebKitWithSameLock(hybridContext)
            } else {
                initWebKitWithDifferentLock(hybridContext)
            }
        }

        @JvmOverloads
        @Synchronized
        fun initWebKitWithDifferentLock(hybridContext: HybridContext? = null) {
            initWebKitInternal(hybridContext)
        }

        @JvmOverloads
        fun initWebKitWithSameLock(hybridContext: HybridContext? = null) {
            synchronized(HybridEnvironment.instance.hybridKitInitLock) {
                initWebKitInternal(hybridContext)
            }
        }

        @JvmOverloads
        fun initWelveFen(hybridContext: HybridContext? = null) {
            if (HybridEnvironment.instance.enableOptimizeInitLock) {
                initWelveFenWithSameLock(hybridContext)
            } else {
                initWelveFenWithDifferentLock(hybridContext)
            }
        }

        @JvmOverloads
        @Synchronized
        fun initWelveFenWithDifferentLock(hybridContext: HybridContext? = null) {
            initWelveFenInternal(hybridContext)
        }

        @JvmOverloads
        fun initWelveFenWithSameLock(hybridContext: HybridContext? = null) {
            synchronized(HybridEnvironment.instance.hybridKitInitLock) {
                initWelveFenInternal(hybridContext)
            }
        }

        fun initSDUIKit() {
            // Does nothing when no ISDUIAPI service is registered.
            AutoServiceCenter.getService(ISDUIAPI::class.java)?.initSDUIKit()
        }

        fun kitType(uri: Uri): KitType {
            return KitTypeResolver.resolve(uri)
        }

        fun buildHybridSchemaParam(url: String): HybridSchemaParam {
            return HybridSchemaParser.parse(url)
        }

        fun createKitView(
            url: String,
            param: HybridContext,
            context: Context,
            callback: KitViewLifecycle? = null
        ): IKitView? {
            // Takes the first provider whose kitType equals the type resolved from the url. With
            // no match, it returns null before touching param.
            val kitProvider = getKitProviders().find {
                it?.kitType() == KitTypeResolver.toHybridKitType(KitTypeResolver.resolve(Uri.parse(url)))
            } ?: return null
            val kitView = kitProvider.createView(url, param, context, callback)
            // realView is null when createView returned null, and the type name is lower-cased
            // before binding.
            param.hybridContextProps.bindView(
                kitView?.realView(),
                param.hybridParams?.type?.name?.lowercase()
            )
            // The context is marked CREATED even when kitView is null.
            param.setLifeCycleState(Lifecycle.State.CREATED)
            return kitView
        }


        fun createKitView(
            scheme: HybridSchemaParam,
            param: HybridContext,
            context: Context,
            callback: KitViewLifecycle? = null
        ): IKitView? {
            // Unlike the url overload, this matches on param.hybridParams.type. When that is null,
            // a null array entry also matches, and the elvis operator then returns null.
            val kitProvider = getKitProviders().find {
                it?.kitType() == param.hybridParams?.type
            } ?: return null
            val kitView = kitProvider.createView(scheme, param, context, callback)
            param.hybridContextProps.bindView(
                kitView?.realView(),
                param.hybridParams?.type?.name?.lowercase()
            )
            param.setLifeCycleState(Lifecycle.State.CREATED)
            // Only this overload reports the created view to HybridPerfReporter.
            HybridPerfReporter.onKitViewCreated(kitView?.realView()?.context, kitView)
            return kitView
        }

        fun createSparkJSRuntime(
            scheme: HybridSchemaParam,
            param: HybridContext,
            context: Context,
            jsRuntimeConfiguration: SparkJSRuntimeConfiguration,
        ): SparkJSRuntime? {
            // Delegates to the single LynxJSRuntimeProvider created with the companion.
            return jsRuntimeProvider.createJsRuntime(
                scheme,
                param,
                context,
                jsRuntimeConfiguration
            )
        }

        fun ensureHybridKitInit() {
            LynxInitChecker.ensureInit()
        }

        fun createLiteKitView(
            scheme: HybridSchemaParam,
            param: HybridContext,
            context: Context,
            callback: KitViewLifecycle? = null
        ): IKitView? {
            // Start and open time both take the one value getEventTime derives from these three
            // timeline events.
            val timingInfo = KitTrackerUtils.getTimingInfo(param)
            val eventStart = param.getEventTime(
                TimelineEvent.PLUGIN_EXECUTE_START,
                TimelineEvent.START,
                TimelineEvent.OPEN_TIME
            )
            timingInfo.setStartTime(eventStart)
            timingInfo.setOpenTime(eventStart)

            // Kit init happens before plugin traversal and before the lite provider is used.
            ensureHybridKitInit()

            // Traversal runs only while the context does not report hasTraversePlugin;
            // runTraversePlugin does not set that flag itself.
            if (!param.hasTraversePlugin) {
                runTraversePlugin(param)
            }

            // Plugin end time is recorded after traversal, so the timing spans the plugin step.
            timingInfo.setPluginExecuteEnd(param.getEventTime(TimelineEvent.PLUGIN_EXECUTE_END))

            // Preload is submitted before the reporters are bound and before the view is created.
            TaskScheduler.submit(PreloadRunnable(context, param))
            // Puts a default FetchReporter when the context has none, so the chain
            // always has a head.
            if (param.getDependency(FetchReporter::class.java) == null) {
                param.putDependency(FetchReporter::class.java, DefaultFetchReporter())
            }
            // The fetcher may be absent, in which case only the reporters are bound.
            val hybridTemplateFetcher = param.getDependency(TemplateFetcher::class.java)
            var hybridFetchReporter = param.getDependency(FetchReporter::class.java)
            // When hybridParams is null, neither the fetcher nor any reporter gets params.
            param.hybridParams?.also {
                hybridTemplateFetcher?.bindParams(it)
                // walk the chain of reporters
                while (hybridFetchReporter != null) {
                    hybridFetchReporter?.bindParams(it)
                    // The as? cast ends the walk at a null or non-FetchReporter link. A chain
                    // DefaultFetchReporter -> custom -> null binds two reporters.
                    hybridFetchReporter = hybridFetchReporter?.next() as? FetchReporter
                }
            }
            // The providers array is bypassed here. The schema from hybridParams is preferred over
            // the scheme argument.
            val kitView = LynxInitChecker.getLiteKitProvider()
                .createView(
                    param.hybridParams?.getSchemaParam() ?: scheme, param, context, callback
                )
            param.hybridContextProps.bindView(
                kitView?.realView(),
                param.hybridParams?.type?.name?.lowercase(),
            )
            param.setLifeCycleState(Lifecycle.State.CREATED)
            return kitView
        }

        fun isBackground(): Boolean {
            return TopActivityUtils.isBackground()
        }

        fun broadcastEvent(eventName: String, params: Map<String?, Any?>?) {
            LynxInitChecker.broadcastEvent(eventName, params)
        }

        fun broadcastEvent(eventName: String, params: JSONObject?) {
            LynxInitChecker.broadcastEvent(eventName, params)
        }

        fun onLocaleChanged(locale: String) {
            LynxInitChecker.onLocaleChanged(locale)
        }

        /**
         * A gecko priority of 5 is passed on unless the caller gives another.
         */
        fun preloadTemplate(
            url: String,
            hybridContext: HybridContext,
            geckoPriority: Int = 5
        ) {
            LynxInitChecker.preloadTemplate(url, hybridContext, geckoPriority)
        }

        /**
         * Exposes the private tag, whose value is fixed at "HybridKit".
         */
        val TAG: String
            get() = tag

        val topActivity: Activity?
            get() = TopActivityUtils.getTopActivity()

        fun webKitReady(): Boolean {
            return WebKitInitChecker.isReady()
        }

        fun welveFenReady(): Boolean {
            return LynxInitChecker.isReady()
        }

        fun sduiKitReady(): Boolean {
            // Returns false when no ISDUIAPI service is registered.
            return AutoServiceCenter.getService(ISDUIAPI::class.java)?.sduiKitReady() ?: false
        }

        private fun initWelveFenInternal(hybridContext: HybridContext?) {
            LynxInitChecker.initWelveFen(hybridContext)
        }

        private fun initWebKitInternal(hybridContext: HybridContext?) {
            WebKitInitChecker.initWebKit(hybridContext)
        }

        private fun getKitProviders(): Array<out KitViewProvider<out IKitView>?> {
            return providers
        }

        /**
         * Does nothing when no block has been set.
         */
        private fun runTraversePlugin(hybridContext: HybridContext) {
            traversePluginBlock?.invoke(hybridContext)
        }
    }
}
