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
import app.hybrid.runtime.WelveFenInitParams
import app.hybrid.runtime.WelveFenView
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.b_2
import com.bytedance.lynx.hybrid.param.i_2
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.base.TraceEvent
import hybrid.HybridError
import java.net.URLDecoder
import hybrid.schema.KitFactory
import kitbase.HybridConfigProvider
import kitbase.UriHelper
import kitresource.ResourceKey
import lynx.resource.LynxResourceLoader
import monitorbinding.ViewMonitorBinder
import monitorconfig.ViewMonitorConfig

/**
 * Lynx容器提供器
 */

class WelveFenViewProvider : KitFactory<WelveFenView> {

    override val kitType: KitType
        get() {
            return KitType.LYNX
        }

    companion object

    /**
     * Returns null when the schema is opaque or the context type is not LYNX, or when the Lynx kit
     * is not initialised; any other throwable propagates to the caller.
     */
    override fun createView(
        schemaUtils: HybridSchemaParam,
        hybridContext: b_2,
        context: Context,
        lifeCycle: BaseKitLifecycle?
    ): WelveFenView? {
        try {
            // Prefers u1() and falls back to s1() only when u1() is null or empty.
            val schema = if (schemaUtils.u1().isNullOrEmpty()) {
                schemaUtils.s1()
            } else {
                schemaUtils.u1()
            }
            val uri = Uri.parse(schema)
            // An opaque URI has no path or query to read, so view creation stops before any
            // lifecycle event is recorded.
            if (uri.isOpaque) {
                Logger2.log("$uri isn't a hierarchical URI.", LogLevel.E, "WelveFenViewProvider")
                return null
            }

            // Also fails when hybridParams is null, since null never equals LYNX; reported with
            // error code 103.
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
            val startTime = LifecycleEventHelper.record(hybridContext, LifecycleEvent.PREPARE_COMPONENT_START)
            // 初始化schema记录类
            UriHelper.markStart(hybridContext, schemaUtils, startTime)

            // 创建时间
            val createTime = System.currentTimeMillis()
            val lifecycleDelegate = KitLifecycleDelegate(hybridContext, lifeCycle)
            lifecycleDelegate.onPrepareStart()

            hybridContext.tryResetTemplateResData(createTime) //尝试更新下resData的createTime

            // Strips brackets and spaces from the decoded list before splitting, e.g. "[a, b]"
            // gives keys "a" and "b". An empty string still yields one empty key, so the
            // isNotEmpty guard below never skips.
            val s = URLDecoder.decode(hybridContext.hybridParams?.schemaParams?.a1(), "UTF-8")
            val preloadStorageKeys = s
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "").split(",")

            var preloadStorageValues = mutableMapOf<String, Any?>()
            // Every key is stored with a null value; the storage visit result is not used here.
            preloadStorageKeys.takeIf{it.isNotEmpty()}?.forEach {
                ContainerManager.instanceLazy.getBaseInfoConfig()?.getNativeStorageVisit()
                preloadStorageValues[it] = null
            }
            hybridContext.hybridParams?.setGlobalProps(
                mapOf(
                    "containerID" to hybridContext.containerId,
                    "originUrl" to hybridContext.hybridParams?.uri.toString(),
                    "templateResData" to hybridContext.templateResData,
                    "preloadStorageValues" to preloadStorageValues,
                )
            )

            // statusCode is 2 with preload and 0 otherwise, and is passed on to
            // UriHelper.attachView at the end.
            val statusCode = if (hybridContext.usePreload) {
                hybridContext.hybridParams?.setGlobalProps(
                    mapOf("usePreload" to if (hybridContext.usePreload) "1" else "0")
                )
                2
            } else 0

            // Checked after global props are set and PREPARE_COMPONENT_START is recorded, so a
            // failure here leaves those already applied; reported with error code 101.
            if(!WelveFenInitializer.isInited()){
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

            LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_START)
            // The cast throws if hybridParams is not WelveFenInitParams, and that exception is
            // rethrown below.
            val params = HybridParamsFactory.create(hybridContext.hybridParams as WelveFenInitParams, schemaUtils)
            LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_END)
            // Set TemplateData if it contains the dependency.
            params.templateData = hybridContext.getDependency(
                ByteArray::class.java
            )

            // Set TemplateBundle if it contains the dependency.
            params.setTemplateBundle(hybridContext.getDependency(TemplateBundle::class.java))

            // Paired with TraceEvent.k("CreateLynxView") after the view is wrapped; an exception
            // in between leaves the section open.
            TraceEvent.c("CreateLynxView")
            // Set LynxBackgroundRuntime if it contains the dependency.
            params.setBackgroundRuntime(hybridContext.getDependency(LynxBackgroundRuntime::class.java))
            // Remove the dependency that is only used to create LynxView.
            hybridContext.removeDependency(LynxBackgroundRuntime::class.java)
            // These dependencies are only needed to build the LynxView and are dropped so the
            // context does not keep them.
            hybridContext.removeDependency(ResourceKey::class.java)
            hybridContext.getDependency(i_2::class.java)?.v(System.currentTimeMillis())
            val lynxView = LynxResourceLoader.buildLynxView(params, hybridContext,context, uri.toString())

            // The callback sees the raw LynxView before it is wrapped in WelveFenView.
            params.getLynxViewCallback()?.invoke(lynxView)

            params.vaid = hybridContext.vaid
            params.bid = hybridContext.bid
            val view = WelveFenView(
                context, hybridContext, lynxView, params, lifecycleDelegate
            )

            // The flag is added only when isMelverenEnabled() returns non-null, stored as its string
            // form.
            ConfigCenter2.isMelverenEnabled()?.apply {
                LynxViewMonitor.b().addContext(view, "is_melveren", toString())
            }

            TraceEvent.k("CreateLynxView")

            // Load start is signalled before onKitCreated hands the view out.
            lifecycleDelegate.onLoadStarted()
            lifecycleDelegate.onKitCreated(view)

            Logger2.log(
                "createLynxView cost: ${(System.currentTimeMillis() - createTime)}",
                LogLevel.I, "WelveFenViewProvider"
            )

            // WebView 监控
            val config = HybridConfigProvider.config()
            // Falls back to a default monitor config when none is provided; monitoring is always
            // enabled here.
            val params4 = ViewMonitorConfig(hybridContext.bid, config?.monitorConfig?.webView
                ?: com.bytedance.android.monitorV2.webview.a_2())
            params4.setEnabled(true)
            params4.setVaid(hybridContext.vaid)
            ViewMonitorBinder.bind(view, params4)

            UriHelper.attachView(view, params, hybridContext, statusCode, startTime, schemaUtils)
            return view
        } catch (e: Throwable) {
            throw e
        }
    }
}
