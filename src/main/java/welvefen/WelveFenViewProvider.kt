/*
 * Creates the Lynx-backed WelveFenView for the LYNX kit type. createView takes the schema URL and
 * returns null, without throwing, in three cases: an opaque URI, a kit-type mismatch, or an
 * uninitialized HybridKit. In the last two cases it first reports HybridError 103 or 101.
 * Otherwise it records lifecycle timings and sets global props. It builds the params from the
 * context's dependencies, creates the LynxView and wraps it in LiteWelveFenView. It then fires
 * lifecycle callbacks, registers monitoring and closes the schema record started earlier.
 */
package welvefen

import android.content.Context
import android.net.Uri
import app.concurrent.EventReporter
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import app.concurrent.LogLevel
import logging.Logger2
import app.concurrent.ConfigCenter2
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitLifecycleDelegate
import app.hybrid.kit.KitType
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridParamsFactory
import app.hybrid.runtime.HybridParams as WelveFenInitParams
import app.hybrid.runtime.WelveFenView
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.LynxViewCreateListener
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.base.TraceEvent
import hybrid.HybridError
import java.net.URLDecoder
import hybrid.schema.KitFactory
import hybrid.schema.UriHelper
import app.hybrid.config.HybridKitConfig
import lynx.resource.LynxResourceLoader
import app.lynx.monitor.LynxMonitorRegistry
import app.lynx.config.MonitorConfig
import com.bytedance.android.monitorV2.webview.WebViewMonitorConfig
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView

/**
 * Lynx容器提供器
 */

class WelveFenViewProvider : KitFactory<WelveFenView> {

    override val kitType: KitType
        get() {
            // Compared against hybridParams.type below to reject contexts meant for other kits.
            return KitType.LYNX
        }

    override fun createView(
        schemaUtils: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        lifeCycle: BaseKitLifecycle?
    ): WelveFenView? {
        try {
            // url wins unless it is null or empty, in which case surl is used.
            val schema = if (schemaUtils.url.isNullOrEmpty()) {
                schemaUtils.surl
            } else {
                schemaUtils.url
            }
            val uri = Uri.parse(schema)
            // An opaque URI such as "mailto:x" has no path or query to load. It is only logged,
            // with no error report.
            if (uri.isOpaque) {
                Logger2.log("$uri isn't a hierarchical URI.", LogLevel.E, "WelveFenViewProvider")
                return null
            }

            // A null hybridParams makes the type null, which never equals LYNX. That case is
            // reported as "Type null not support". Null vaid and bid are sent as "".
            if (kitType != hybridContext.hybridParams?.type) {
                val errorMsg = "Type ${hybridContext.hybridParams?.type} not support"
                EventReporter.report(
                    null,
                    hybridContext.containerId,
                    HybridError(
                        103,
                        errorMsg,
                        (hybridContext.vaid ?: ""),
                        (hybridContext.bid ?: "")
                    )
                )

                Logger2.log(errorMsg)
                return null
            }
            // The returned timestamp is passed to both recordStart and recordEnd, so both ends of
            // the schema record share one start time.
            val startTime = LifecycleEventHelper.record(hybridContext, LifecycleEvent.PREPARE_COMPONENT_START)
            // 初始化schema记录类
            UriHelper.recordStart(hybridContext, schemaUtils, startTime)

            // 创建时间
            val createTime = System.currentTimeMillis()
            // Wraps the optional caller lifecycle. onPrepareStart must come before onLoadStarted
            // and onKitCreated further down.
            val lifecycleDelegate = KitLifecycleDelegate(hybridContext, lifeCycle)
            lifecycleDelegate.onPrepareStart()

            hybridContext.tryResetTemplateResData(createTime) //尝试更新下resData的createTime

            // The decoded value has its brackets and spaces stripped before being split on commas.
            // For example, "[a, b]" becomes "a,b" and then the keys a and b.
            val s = URLDecoder.decode(hybridContext.hybridParams?.schemaParams?.preloadStorageKeys, "UTF-8")
            val preloadStorageKeys = s
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "").split(",")

            var preloadStorageValues = mutableMapOf<String, Any?>()
            preloadStorageKeys.takeIf{it.isNotEmpty()}?.forEach {
                ContainerManager.instance.baseInfoConfig?.nativeStorageVisitor
                preloadStorageValues[it] = null
            }
            // Each preload key appears in preloadStorageValues with a null value.
            hybridContext.hybridParams?.setGlobalProps(
                mapOf(
                    "containerID" to hybridContext.containerId,
                    "originUrl" to hybridContext.hybridParams?.uri.toString(),
                    "templateResData" to hybridContext.templateResData,
                    "preloadStorageValues" to preloadStorageValues,
                )
            )

            // Inside this branch usePreload is true, so the prop is always "1". The code 2 or 0 is
            // stored later as runtimeInfo["spark_scene"].
            val statusCode = if (hybridContext.usePreload) {
                hybridContext.hybridParams?.setGlobalProps(
                    mapOf("usePreload" to if (hybridContext.usePreload) "1" else "0")
                )
                2
            } else 0

            // This check runs after global props were set and the start events were recorded, so a
            // null result here still leaves those changes on hybridContext.
            if(!HybridKit.isInitialized()){
                EventReporter.report(
                    null,
                    hybridContext.containerId,
                    HybridError(
                        101,
                        "welveFen not inited, please trigger HybridKit.initWelveFen() at first",
                        (hybridContext.vaid ?: ""),
                        (hybridContext.bid ?: "")
                    )
                )
                Logger2.log("welveFen not inited, please trigger HybridKit.initWelveFen() at first", LogLevel.E, "WelveFenViewProvider")
                return null
            }

            // Brackets only the HybridParamsFactory.create call.
            LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_START)
            // The cast throws if hybridParams is not WelveFenInitParams, and that exception is
            // rethrown below.
            val params = HybridParamsFactory.create(hybridContext.hybridParams as WelveFenInitParams, schemaUtils)
            LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_END)
            // Set TemplateData if it contains the dependency.
            params.templateArray = hybridContext.getDependency(
                ByteArray::class.java
            ) ?: params.templateArray

            // Set TemplateBundle if it contains the dependency.
            params.templateBundle = hybridContext.getDependency(TemplateBundle::class.java) ?: params.templateBundle

            // Paired with TraceEvent.endSection("CreateLynxView") after the view is wrapped; an exception
            // in between leaves the section open.
            TraceEvent.beginSection("CreateLynxView")
            // Set LynxBackgroundRuntime if it contains the dependency.
            params.backgroundRuntime = hybridContext.getDependency(LynxBackgroundRuntime::class.java)
            // Remove the dependency that is only used to create LynxView.
            hybridContext.removeDependency(LynxBackgroundRuntime::class.java)
            hybridContext.removeDependency(HybridKitConfig::class.java)
            // The listener receives the time just before buildLynxView starts.
            hybridContext.getDependency(LynxViewCreateListener::class.java)?.onLynxViewCreateTimeline(System.currentTimeMillis())
            // Built with the template array or bundle and the background runtime resolved above.
            val lynxView = LynxResourceLoader.buildLynxView(params, hybridContext,context, uri.toString())

            // The callback sees the raw LynxView before it is wrapped in WelveFenView.
            params.customInit?.invoke(lynxView)

            // vaid and bid are copied only after buildLynxView and customInit ran, so only the
            // wrapper and later calls see them in params.
            params.vaid = hybridContext.vaid
            params.bid = hybridContext.bid
            val view = LiteWelveFenView(
                context, hybridContext, lynxView, params, lifecycleDelegate
            )

            // The flag is added only when isMelverenEnabled() returns non-null, stored as its string
            // form.
            ConfigCenter2.isMelverenEnabled()?.apply {
                LynxViewMonitor.b().addContext(view, "is_melveren", toString())
            }

            TraceEvent.endSection("CreateLynxView")

            // Load start is signalled before the kit-created callback receives the wrapped view.
            lifecycleDelegate.onLoadStarted()
            lifecycleDelegate.onKitCreated(view)

            // The cost is measured from createTime, so it covers everything from prepare start
            // onward, not just view construction.
            Logger2.log(
                "createLynxView cost: ${(System.currentTimeMillis() - createTime)}",
                LogLevel.I, "WelveFenViewProvider"
            )

            // WebView 监控
            val config = ContainerManager.instance
            // Uses the container's WebView monitor config, or a default one if none is set. The
            // business id comes from the context.
            val params4 = MonitorConfig(hybridContext.bid, config.monitorConfig?.webView
                ?: WebViewMonitorConfig())
            // Monitoring is forced on for every created view, with vaid as the detail.
            params4.enabled = true
            params4.detail = hybridContext.vaid
            LynxMonitorRegistry.registerMonitor(view, params4)

            hybridContext.runtimeInfo["spark_scene"] = statusCode
            // Closes the record opened by recordStart, tagged "lynx".
            UriHelper.recordEnd(view, params, hybridContext, "lynx", startTime, schemaUtils)
            return view
        } catch (e: Throwable) {
            // Every Throwable propagates unchanged. Null is returned only by the three checks
            // above.
            throw e
        }
    }

    companion object
}
