package welvefen

import android.content.Context
import android.net.Uri
import app.concurrent.EventReporter
import app.concurrent.LifecycleEvent
import app.concurrent.LogLevel
import logging.Logger2
import app.concurrent.PerfRegistry
import app.concurrent.emitLifecycle
import app.concurrent.recordLifecycle
import app.hybrid.config.HybridKitConfig
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitLifecycleAdapter
import app.hybrid.kit.KitLifecycleDelegate
import app.hybrid.kit.KitType
import app.hybrid.runtime.WelveFenInitParams
import app.hybrid.runtime.LynxParamsBuilder
import app.hybrid.runtime.TemplateCacheManager
import app.lynx.config.MonitorConfig
import app.lynx.monitor.LynxMonitorRegistry
import app.param.UrlParamParser
import com.bytedance.android.monitorV2.webview.DefaultWebViewMonitor
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.base.TraceEvent
import com.zenlafen.tasm.z0_2
import hybrid.HybridErrorInfo
import hybrid.schema.KitFactory
import hybrid.schema.SchemaSetup
import hybrid.schema.UriHelper
import hybrid.view.LiteWelveFenView
import lynx.resource.LynxResourceLoader

/**
 * Returns null for opaque URIs and for contexts whose params type is not LYNX.
 */
class LiteWelveFenViewProvider : KitFactory<LiteWelveFenView> {
  override val kitType: KitType = KitType.LYNX

  override fun createView(
    scheme: HybridSchemaParam,
    hybridContext: HybridContext,
    context: Context,
    lifeCycle: BaseKitLifecycle?,
  ): LiteWelveFenView? {
    val dispatcher = UriHelper.dispatcherOf(hybridContext)
    dispatcher.setPrepareGlobalPropsStart(
      hybridContext.emitLifecycle(
        LifecycleEvent.PREPARE_GLOBAL_PROPS_START
      )
    )
    PerfRegistry.getInstance().initContainer(hybridContext, context)
    HybridContext.putContext(hybridContext.containerId, hybridContext)
    val paramsMap: Map<String, String> =
      UrlParamParser.getContainerParams(hybridContext.containerId)
    // With ab_params present the registry loads them. Otherwise template cache data, created on a
    // miss, becomes the abParams container prop.
    if (paramsMap.containsKey("ab_params")) {
      PerfRegistry.getInstance().loadAbParams(hybridContext.containerId)
    } else {
      var templateCache = TemplateCacheManager.findByUrl(hybridContext.url)
      if (templateCache == null) {
        templateCache = TemplateCacheManager.createByUrl(hybridContext.url)
      }
      if (templateCache != null) {
        val ab = templateCache.data
        if (ab != null) {
          PerfRegistry.getInstance().putContainerProps(hybridContext.containerId, mapOf("abParams" to ab))
        }
      }
    }
    dispatcher.setPrepareGlobalPropsEnd(
      hybridContext.emitLifecycle(
        LifecycleEvent.PREPARE_GLOBAL_PROPS_END
      )
    )
    val hybridSchema: Uri =
      (if (scheme.url.isNullOrEmpty()) Uri.parse(scheme.surl) else Uri.parse(scheme.url))
    // An opaque URI such as mailto:a has no path or query, so creation stops here.
    if (hybridSchema.isOpaque) {
      Logger2.log("$hybridSchema isn't a hierarchical URI.", LogLevel.E,
        tag = "LiteWelveFenViewProvider"
      )
      return null
    }
    // A null params type also fails this check and reports error 103.
    if (kitType != hybridContext.hybridParams?.type) {
      EventReporter.reportError(
        null,
        hybridContext.containerId,
        HybridErrorInfo(
          103,
          "Type ${hybridContext.hybridParams?.type} not support",
          hybridContext.vaid.orEmpty(),
          hybridContext.bid.orEmpty()
        ),
      )
      Logger2.logInfo("Type ${hybridContext.hybridParams?.type} not support")
      return null
    }
    UriHelper.attach(hybridContext, scheme, hybridContext.emitLifecycle(
      LifecycleEvent.PREPARE_COMPONENT_START
    ))
    val start = System.currentTimeMillis()
    val kitLifecycleDelegate = KitLifecycleDelegate(hybridContext, lifeCycle)
    hybridContext.tryResetTemplateResData(start)
    // Preloaded views are reported with spark scene 2, others with 0
    val sparkScene = if (hybridContext.usePreload) {
      // usePreload is true in this branch, so the prop is always "1".
      hybridContext.hybridParams?.setGlobalProps(mapOf("usePreload" to if (hybridContext.usePreload) "1" else "0"))
      2
    } else {
      0
    }
    // Setup is retried, error 101 is reported whatever the retry's outcome, and creation
    // continues.
    if (!HybridKit.isInitialized()) {
      HybridKit.setupHybridContext();
      EventReporter.reportError(
        null,
        hybridContext.containerId,
        HybridErrorInfo(
          101,
          "welveFen not inited, please trigger HybridKit.initWelveFen() at first",
          hybridContext.vaid.orEmpty(),
          hybridContext.bid.orEmpty()
        ),
      )
      Logger2.log("welveFen not inited, please trigger HybridKit.initWelveFen() at first", LogLevel.E, "LiteWelveFenViewProvider")
    }

    hybridContext.emitLifecycle(LifecycleEvent.PARSE_SCHEMA_START)
    // hybridParams must be WelveFenInitParams, otherwise this cast throws.
    val params = LynxParamsBuilder.build(hybridContext.hybridParams as WelveFenInitParams, scheme)
    hybridContext.emitLifecycle(LifecycleEvent.PARSE_SCHEMA_END)
    // Context dependencies only fill the values that schema parsing left null.
    if (params.byteDependency == null) {
      params.byteDependency = hybridContext.getDependency(ByteArray::class.java)
    }
    if (params.templateDependency == null) {
      params.templateDependency = hybridContext.getDependency(TemplateBundle::class.java)
    }
    TraceEvent.beginSection("CreateLynxView")
    dispatcher.setLynxViewInitStart(hybridContext.emitLifecycle(
      LifecycleEvent.LYNX_VIEW_INIT_START
    ))
    kitLifecycleDelegate.onPrepareStart()
    // Adapters are chained through next(), and the walk stops at the first link that is not a
    // KitLifecycleAdapter.
    var nextAdapter = hybridContext.getDependency(KitLifecycleAdapter::class.java)
    while (nextAdapter != null) {
      nextAdapter.onPrepareStart()
      nextAdapter = nextAdapter.next() as? KitLifecycleAdapter
    }
    // The background runtime and kit config are removed after use, so a later view built from this
    // context does not pick them up again.
    params.lynxBackgroundRuntime = hybridContext.getDependency(LynxBackgroundRuntime::class.java)
    hybridContext.removeDependency(LynxBackgroundRuntime::class.java)
    hybridContext.removeDependency(HybridKitConfig::class.java)
    val lynxView: z0_2 = LynxResourceLoader.buildLynxView(
      params, hybridContext, context, hybridSchema.toString()
    )
    dispatcher.setCustomInitStart(hybridContext.emitLifecycle(
      LifecycleEvent.CUSTOM_INIT_START
    ))
    // Custom init sees the raw view before LiteWelveFenView wraps it.
    params.customInit?.invoke(lynxView)
    dispatcher.setCustomInitEnd(hybridContext.emitLifecycle(
      LifecycleEvent.CUSTOM_INIT_END
    ))
    params.vaid = hybridContext.vaid
    params.bid = hybridContext.bid
    val welveFenView = LiteWelveFenView(context, hybridContext, lynxView, params, kitLifecycleDelegate)
    TraceEvent.endSection("CreateLynxView")
    welveFenView.welveFenLifeCycle?.onLoadStarted()
    welveFenView.welveFenLifeCycle?.onKitCreated(welveFenView)
    Logger2.log("createLynxView cost: ${System.currentTimeMillis() - start}", LogLevel.I, "LiteWelveFenViewProvider")
    val config = SchemaSetup.config()
    val bid = hybridContext.bid
    // Without a configured web view monitor a default one is used, and monitoring is always
    // enabled.
    val webView = config?.monitorConfig?.webView ?: DefaultWebViewMonitor()
    val monitorConfig = MonitorConfig(bid, webView).also {
      it.enabled = true
      it.detail = hybridContext.vaid
    }
    welveFenView.let {
      LynxMonitorRegistry.registerMonitor(it, monitorConfig)
    }
    // This runs only for a built view, so the early null returns record no scene.
    hybridContext.recordLifecycle("spark_scene", sparkScene)
    return welveFenView
  }

  companion object
}
