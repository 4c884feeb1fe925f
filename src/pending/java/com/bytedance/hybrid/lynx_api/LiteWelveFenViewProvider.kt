/*
 * Creates a LiteWelveFenView for a Lynx container in one pass. First it records global-props
 * timing and stores AB params for the container. Then it resolves and checks the template URI and
 * the hybrid params type, and merges the context's init params with the schema into kitInitParams,
 * which are completed from context dependencies and handed to LynxViewFactory. The resulting
 * LynxView is wrapped in LiteWelveFenView, lifecycle callbacks fire, and monitoring is enabled.
 * Stage marks on the HybridContext bracket each phase, and createViewFromUrl parses a URL into a
 * schema and then follows the same path.
 */
package com.bytedance.hybrid.lynx_api

import android.content.Context
import android.net.Uri

import com.bytedance.android.monitorV2.webview.DefaultLynxViewMonitorHolder
import com.bytedance.lynx.hybrid.WelveFenInitParams
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import app.concurrent.PerfRegistry
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.base.TraceEvent

import globalprops.GlobalPropsCache

import hybridcore.HybridConfigHolder
import hybridcore.HybridReportHelper
import hybridcore.HybridSchemaParser
import hybridcore.KitViewProvider

import hybriderror.HybridError

import hybridkit.DependencyChain
import hybridkit.HybridKitType
import hybridkit.WelveFenLifeCycle
import hybridkit.WelveFenLifeCycleDelegate

import hybridparams.AbSettingRegistry
import hybridparams.InitParamsMerger

import hybridutil.ErrorReporter
import hybridutil.HybridLogger
import hybridutil.LogLevel
import hybridutil.PerfStage
import hybridutil.markStage
import hybridutil.putExtraInfo

import jsconfig.LynxJSRuntimeHolder

import lynxbuilder.LynxViewFactory

import lynxinit.WelveFenService

import monitorconfig.LynxMonitorConfig

import monitorhelper.LynxMonitorHelper

/**
 * Builds a LiteWelveFenView. Unlike WelveFenViewProvider, it prepares global props before it checks
 * the URI. It also keeps going when WelveFenService is not initialized, after calling tryInit and
 * reporting the error.
 */
class LiteWelveFenViewProvider : KitViewProvider<LiteWelveFenView> {

    private val type = HybridKitType.LYNX

    override fun getHybridType(): HybridKitType {
        return type
    }

    override fun createView(
        scheme: HybridSchemaParam,
        param: HybridContext,
        context: Context,
        lifeCycle: WelveFenLifeCycle?
    ): LiteWelveFenView? {
        // The same tracker receives the start and end marks of both the global-props and the
        // custom-init phases below.
        val tracker = HybridReportHelper.getPerfTracker(param)

        tracker.setPrepareGlobalPropsStart(param.markStage(PerfStage.PREPARE_GLOBAL_PROPS_START))

        // The container is registered and the context is stored under its container id before the
        // AB lookup, which is keyed by that same id.
        PerfRegistry.instance.initContainer(param, context)
        HybridContext.putHybridContext(param.getContainerId(), param)
        // When the container's global props already hold "ab_params", those are loaded. Otherwise
        // the setting for the URL is used, or the fallback setting if there is none, and its AB
        // params are stored under "abParams". If neither setting exists or the setting has no AB
        // params, nothing is stored.
        if (GlobalPropsCache.getProps(param.getContainerId()).containsKey("ab_params")) {
            PerfRegistry.instance.loadAbParams(param.getContainerId())
        } else {
            (AbSettingRegistry.findSetting(param.getUrl())
                ?: AbSettingRegistry.findFallbackSetting(param.getUrl()))?.apply {
                getAbParams()?.apply {
                    PerfRegistry.instance.putContainerProps(
                        param.getContainerId(),
                        mapOf("abParams" to this)
                    )
                }
            }
        }

        tracker.setPrepareGlobalPropsEnd(param.markStage(PerfStage.PREPARE_GLOBAL_PROPS_END))

        // A non-null, non-empty template URL wins over the schema URL. For example, with
        // templateUrl "" the schema URL is parsed.
        val uri = if (!scheme.getTemplateUrl().isNullOrEmpty())
            Uri.parse(scheme.getTemplateUrl()) else  Uri.parse(
            scheme.getSchemaUrl()
        )

        if (uri.isOpaque) {
            HybridLogger.log("$uri isn't a hierarchical URI.", LogLevel.E, "LiteWelveFenViewProvider")
            return null
        }
        // Only LYNX params get past this check. A null hybrid params is rejected too, because null
        // never equals LYNX. The WelveFenInitParams cast further down depends on this check.
        if (getHybridType() != param.getHybridParams()?.getType()) {
            ErrorReporter.reportError(
                null,
                param.getContainerId(),
                HybridError(
                    CODE_NOT_SUPPORT,
                    "Type ${param.getHybridParams()?.getType()} not support",
                    param.getVaid() ?: "", param.getBid() ?: ""
                )
            )
            HybridLogger.log("Type ${param.getHybridParams()?.getType()} not support")

            return null
        }

        // create lynx view
        HybridReportHelper.reportPrepareComponent(param, scheme, param.markStage(PerfStage.PREPARE_COMPONENT_START))
        // This wall-clock start is used both to reset the template resource data and for the
        // creation cost that is logged after the view exists.
        val start = System.currentTimeMillis()

        val lifecycleCallback = WelveFenLifeCycleDelegate(param, lifeCycle)
        param.tryResetTemplateResData(start)
        // The scene type stays 0 unless preload is used, in which case it becomes 2. It is stored
        // as "spark_scene" just before the view is returned.
        var sceneType = 0
        if (param.getUsePreload()) {
            // Inside this branch getUsePreload() is true, so the appended value is always "1".
            param.getHybridParams()
                ?.appendParams(mapOf("usePreload" to if (param.getUsePreload()) "1" else "0"))
            sceneType = 2
        }

        // tryInit is called first, but the error is reported and logged whatever tryInit does, and
        // creation goes on afterwards.
        if (WelveFenService.isInitialized().not()) {
            WelveFenService.tryInit()
            ErrorReporter.reportError(
                null,
                param.getContainerId(),
                HybridError(
                    CODE_NOT_DEFINE,
                    "welveFen not inited, please trigger HybridKit.initWelveFen() at first",
                    param.getVaid() ?: "", param.getBid() ?: ""
                )
            )
            HybridLogger.log(
                "welveFen not inited, please trigger HybridKit.initWelveFen() at first",
                LogLevel.E,
                "LiteWelveFenViewProvider"
            )
        }
        param.markStage(PerfStage.PARSE_SCHEMA_START)
        val initParams = param.getHybridParams() as WelveFenInitParams
        val kitInitParams = InitParamsMerger.merge(initParams, scheme)
        param.markStage(PerfStage.PARSE_SCHEMA_END)

        // In this provider the merged value wins. A template array or bundle from the context's
        // dependencies is used only when the merge left that value null.
        if (kitInitParams.getTemplateArray() == null) {
            kitInitParams.setTemplateArray(param.getDependency(ByteArray::class.java))
        }
        if (kitInitParams.getTemplateBundle() == null) {
            kitInitParams.setTemplateBundle(param.getDependency(TemplateBundle::class.java))
        }

        TraceEvent.beginSection("CreateLynxView")

        tracker.setLynxViewInitStart(param.markStage(PerfStage.LYNX_VIEW_INIT_START))

        // In this provider the delegate's onPreCreate runs only after the URI, type and init
        // checks have passed.
        lifecycleCallback.onPreCreate()
        // notify every chained dependency as well
        var depend = param.getDependency(DependencyChain::class.java)
        while (depend != null) {
            depend.onPreCreate()
            // The walk ends when next() returns null or anything that is not a DependencyChain.
            depend = depend.next() as? DependencyChain
        }

        // The background runtime is moved from the context into kitInitParams, and then it and the
        // JS runtime holder are removed from the context, so only this creation picks them up.
        kitInitParams.setBackgroundRuntime(param.getDependency(LynxBackgroundRuntime::class.java))
        param.removeDependency(LynxBackgroundRuntime::class.java)
        param.removeDependency(LynxJSRuntimeHolder::class.java)

        val lynxView = LynxViewFactory.createLynxView(kitInitParams, param, context, uri.toString())

        tracker.setCustomInitStart(param.markStage(PerfStage.CUSTOM_INIT_START))

        // The custom init receives the raw LynxView before LiteWelveFenView wraps it, and its
        // duration is what the custom-init marks measure.
        kitInitParams.getCustomInit()?.invoke(lynxView)

        tracker.setCustomInitEnd(param.markStage(PerfStage.CUSTOM_INIT_END))

        // Vaid and bid are copied onto kitInitParams after the LynxView is built but before those
        // params are given to LiteWelveFenView.
        kitInitParams.setVaid(param.getVaid())

        kitInitParams.setBid(param.getBid())

        // create LiteWelveFenView
        val liteWelveFenView = LiteWelveFenView(
            context,
            param,
            lynxView,
            kitInitParams,
            lifeCycle = lifecycleCallback
        )
        TraceEvent.endSection("CreateLynxView")

        // The lifecycle is reached through the view, so these callbacks are skipped if the view
        // returns no lifecycle.
        liteWelveFenView.getWelveFenLifeCycle()?.onCreateFinished()
        liteWelveFenView.getWelveFenLifeCycle()?.onViewCreated(liteWelveFenView)
        HybridLogger.log(
            "createLynxView cost: ${System.currentTimeMillis() - start}",
            LogLevel.I,
            "LiteWelveFenViewProvider"
        )
        // init lynxViewMonitor
        val config = HybridConfigHolder.getConfig()
        // The monitor holder comes from the global config. If the config, its monitor config or
        // the holder is null, a new DefaultLynxViewMonitorHolder is used.
        val monitorParam: LynxMonitorConfig =
            LynxMonitorConfig(
                param.getBid(),
                config?.getMonitorConfig()?.getMonitorHolder() ?: DefaultLynxViewMonitorHolder()
            )
        monitorParam.setEnableMonitor(true)
        monitorParam.setVirtualAid(param.getVaid())

        LynxMonitorHelper.enableMonitor(liteWelveFenView, monitorParam)

        // set info
        param.putExtraInfo("spark_scene", sceneType)

        return liteWelveFenView
    }

    override fun createViewFromUrl(
        url: String,
        param: HybridContext,
        context: Context,
        lifeCycle: WelveFenLifeCycle?
    ): LiteWelveFenView? {
        // The URL is parsed into a schema, and every null return of createView applies here
        // unchanged.
        return createView(HybridSchemaParser.parse(url), param, context, lifeCycle)
    }

    companion object {
        /**
         * Error code reported when the hybrid params are not of the LYNX type.
         */
        private const val CODE_NOT_SUPPORT = 103
        /**
         * Error code reported when WelveFenService is not initialized.
         */
        private const val CODE_NOT_DEFINE = 101
    }
}
