/*
 * Creates a full WelveFenView for a Lynx container. It checks the URI and params type, builds
 * preload-storage and container params and appends them to the context's hybrid params, then
 * merges those with the schema into kitInitParams. Those params are completed from context
 * dependencies and handed to LynxViewFactory. The LynxView is wrapped in WelveFenView, lifecycle
 * callbacks and monitoring are set up, and view creation is reported with the scene type and the
 * prepare-component start time. createViewFromUrl parses a URL into a schema and follows the same
 * path.
 */
package com.bytedance.hybrid.lynx_api

import android.content.Context
import android.net.Uri

import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.webview.DefaultLynxViewMonitorHolder
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.WelveFenInitParams
import com.bytedance.lynx.hybrid.WelveFenView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.LynxViewCreateListener
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.base.TraceEvent

import hybridcore.HybridConfigHolder
import hybridcore.HybridReportHelper
import hybridcore.HybridSchemaParser
import hybridcore.KitViewProvider

import hybriderror.HybridError

import hybridkit.HybridKitType
import hybridkit.WelveFenLifeCycle
import hybridkit.WelveFenLifeCycleDelegate

import hybridparams.InitParamsMerger

import hybridutil.ErrorReporter
import hybridutil.HybridLogger
import hybridutil.LogLevel
import hybridutil.NetworkConfig
import hybridutil.PerfStage
import hybridutil.markStage

import java.net.URLDecoder

import jsconfig.LynxJSRuntimeHolder

import lynxbuilder.LynxViewFactory

import lynxinit.WelveFenService

import monitorconfig.LynxMonitorConfig

import monitorhelper.LynxMonitorHelper

/**
 * Builds a full WelveFenView. The URI and type checks run before any params are appended. Creation
 * is abandoned with null when WelveFenService is not initialized.
 */
class WelveFenViewProvider : KitViewProvider<WelveFenView> {

    private val type = HybridKitType.LYNX

    override fun getHybridType(): HybridKitType {
        return type
    }

    override fun createView(
        scheme: HybridSchemaParam,
        param: HybridContext,
        context: Context,
        lifeCycle: WelveFenLifeCycle?
    ): WelveFenView? {
        // A non-null, non-empty template URL wins over the schema URL; otherwise the schema URL is
        // parsed.
        val uri = if (!scheme.getTemplateUrl().isNullOrEmpty())
            Uri.parse(scheme.getTemplateUrl()) else  Uri.parse(
            scheme.getSchemaUrl()
        )
        if (uri.isOpaque) {
            HybridLogger.log("$uri isn't a hierarchical URI.", LogLevel.E, "WelveFenViewProvider")
            return null
        }
        // Only LYNX params get past this check, and null params are rejected as well. The
        // WelveFenInitParams cast below depends on it.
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
        val startTime = param.markStage(PerfStage.PREPARE_COMPONENT_START)
        HybridReportHelper.reportPrepareComponent(param, scheme, startTime)

        val start = System.currentTimeMillis()
        val lifecycleCallback = WelveFenLifeCycleDelegate(param, lifeCycle)
        // onPreCreate fires before the init check, so it has already run even when creation later
        // returns null.
        lifecycleCallback.onPreCreate()
        param.tryResetTemplateResData(start)
        val paramMap: MutableMap<String, Any?> = mutableMapOf()
        // The decoded key list has its brackets and spaces removed and is split on commas. For
        // example, "[a, b]" becomes "a,b", then ["a", "b"], which gives the map {a=null, b=null}.
        val list =
            URLDecoder.decode(param.getHybridParams()?.getSchemaParam()?.getPreloadStorageKeys(), "UTF-8")
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .split(",")
        //key 列表
        list.forEach { k ->
            HybridEnvironment.getInstance().getBaseInfoConfig()?.getStorageProvider().let {
                paramMap[k] = null
            }
        }
        // templateResData is read after tryResetTemplateResData, so it is the reset value.
        // originUrl uses toString(), so a null origin URL is appended as "null".
        param.getHybridParams()?.appendParams(
            mapOf(
                "containerID" to param.getContainerId(),
                "originUrl" to param.getHybridParams()?.getOriginUrl().toString(),
                "templateResData" to param.getTemplateResData(),
                "preloadStorageValues" to paramMap
            )
        )
        // The scene type is 0 by default and 2 with preload, and it is passed to reportViewCreated
        // at the end.
        var sceneType = 0
        if (param.getUsePreload()) {
            param.getHybridParams()
                ?.appendParams(mapOf("usePreload" to if (param.getUsePreload()) "1" else "0"))
            sceneType = 2
        }
        // Unlike the lite provider, this one returns null here. The params appended above stay on
        // the context.
        if (WelveFenService.isInitialized().not()) {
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
                "WelveFenViewProvider"
            )

            return null
        }
        param.markStage(PerfStage.PARSE_SCHEMA_START)
        val initParams = param.getHybridParams() as WelveFenInitParams
        val kitInitParams = InitParamsMerger.merge(initParams, scheme)
        param.markStage(PerfStage.PARSE_SCHEMA_END)
        // Unlike in the lite provider, a dependency overwrites the merged value; a missing
        // dependency keeps it.
        kitInitParams.setTemplateArray(param.getDependency(ByteArray::class.java) ?: kitInitParams.getTemplateArray())
        kitInitParams.setTemplateBundle(param.getDependency(TemplateBundle::class.java) ?: kitInitParams.getTemplateBundle())
        TraceEvent.beginSection("CreateLynxView")

        // The background runtime is moved into kitInitParams, and then it and the JS runtime
        // holder are removed from the context, so only this creation gets them.
        kitInitParams.setBackgroundRuntime(param.getDependency(LynxBackgroundRuntime::class.java))
        param.removeDependency(LynxBackgroundRuntime::class.java)
        param.removeDependency(LynxJSRuntimeHolder::class.java)

        // invoke onLynxViewCreateTimeline
        param.getDependency(LynxViewCreateListener::class.java)
            ?.onLynxViewCreateTimeline(System.currentTimeMillis())
        val lynxView = LynxViewFactory.createLynxView(kitInitParams, param, context, uri.toString())
        // The custom init runs on the raw LynxView before it is wrapped in WelveFenView.
        kitInitParams.getCustomInit()?.invoke(lynxView)

        // Vaid and bid are set after the LynxView is built and before kitInitParams reach
        // WelveFenView.
        kitInitParams.setVaid(param.getVaid())

        kitInitParams.setBid(param.getBid())

        // create WelveFenView
        val welveFenView = WelveFenView(
                context,
                param,
                lynxView,
                kitInitParams,
                lifeCycle = lifecycleCallback
        )

        // The "is_melveren" monitor context is added only when the network config returns a non-null
        // value.
        NetworkConfig.isMelveRenEnabled()?.apply {
            LynxViewMonitor.getINSTANCE().addContext(welveFenView, "is_melveren", this.toString())
        }

        TraceEvent.endSection("CreateLynxView")
        // The callbacks are called on the delegate directly, not through the view's lifecycle
        // getter.
        lifecycleCallback.onCreateFinished()
        lifecycleCallback.onViewCreated(welveFenView)
        HybridLogger.log(
            "createLynxView cost: ${System.currentTimeMillis() - start}",
            LogLevel.I,
            "WelveFenViewProvider"
        )
        // init lynxViewMonitor
        val config = HybridConfigHolder.getConfig()
        // The monitor holder falls back to DefaultLynxViewMonitorHolder when the config, its
        // monitor config or the holder is null.
        val monitorParam: LynxMonitorConfig =
            LynxMonitorConfig(
                param.getBid(),
                config?.getMonitorConfig()?.getMonitorHolder() ?: DefaultLynxViewMonitorHolder()
            )

        monitorParam.setEnableMonitor(true)
        monitorParam.setVirtualAid(param.getVaid())

        LynxMonitorHelper.enableMonitor(welveFenView, monitorParam)

        // set info
        HybridReportHelper.reportViewCreated(
            welveFenView,
            kitInitParams,
            param,
            sceneType,
            startTime,
            scheme
        )

        return welveFenView
    }

    override fun createViewFromUrl(
        url: String,
        param: HybridContext,
        context: Context,
        lifeCycle: WelveFenLifeCycle?
    ): WelveFenView? {
        // The URL is parsed into a schema, and createView's null returns pass through unchanged.
        return createView(HybridSchemaParser.parse(url), param, context, lifeCycle)
    }

    companion object {
        /**
         * Error code reported when the hybrid params are not of the LYNX type.
         */
        private const val CODE_NOT_SUPPORT = 103
        /**
         * Error code reported when WelveFenService is not initialized, just before null is
         * returned.
         */
        private const val CODE_NOT_DEFINE = 101
    }
}
