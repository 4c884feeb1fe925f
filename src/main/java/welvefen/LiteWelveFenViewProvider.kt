/*
 * Builds a LiteWelveFenView for Lynx-typed containers and records lifecycle timings along the way.
 * createView first prepares global props: it registers the context and loads A/B parameters from
 * the URL params or from a template cache. It then validates the schema URI and the kit type,
 * returning null if either check fails. After that it parses params, fills missing template data
 * from context dependencies, notifies lifecycle adapters, builds the raw Lynx view, runs custom
 * init and wraps the result. It finishes by firing load and created callbacks and registering a
 * monitor. Timing marks bracket each phase in order, so moving a step changes the durations that
 * get recorded.
 */
package welvefen

import android.content.Context
import android.net.Uri
import app.concurrent.EventReporter
import app.concurrent.LifecycleEvent
import app.concurrent.LogLevel
import logging.Logger2
import app.concurrent.PerfRegistry
import app.concurrent.LifecycleEventHelper
import app.hybrid.config.HybridKitConfig
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitLifecycleAdapter
import app.hybrid.kit.KitLifecycleDelegate
import app.hybrid.kit.KitType
import app.hybrid.core.setCustomInitEnd
import app.hybrid.core.setCustomInitStart
import app.hybrid.core.setLynxViewInitStart
import app.hybrid.core.setPrepareGlobalPropsEnd
import app.hybrid.core.setPrepareGlobalPropsStart
import app.hybrid.core.timings
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridParams as WelveFenInitParams
import app.hybrid.runtime.HybridParamsFactory
import app.hybrid.runtime.TemplateCacheManager
import app.lynx.config.MonitorConfig
import app.lynx.monitor.LynxMonitorRegistry
import app.param.UrlParamParser
import com.bytedance.android.monitorV2.webview.WebViewMonitorConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.base.TraceEvent
import com.zenlafen.tasm.z0_2
import hybrid.HybridError
import hybrid.schema.KitFactory
import hybrid.schema.UriHelper
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import lynx.resource.LynxResourceLoader

class LiteWelveFenViewProvider : KitFactory<LiteWelveFenView> {
  /**
   * Compared with hybridParams.type to reject containers of any other kind.
   */
  override val kitType: KitType = KitType.LYNX

  /**
   * Returns null for an opaque schema URI or a non-Lynx type. If HybridKit is not initialized,
   * that is only reported, and creation continues after a setup attempt.
   */
  override fun createView(
    scheme: HybridSchemaParam,
    hybridContext: HybridContext,
    context: Context,
    lifeCycle: BaseKitLifecycle?,
  ): LiteWelveFenView? {
    val dispatcher = hybridContext.timings
    dispatcher.setPrepareGlobalPropsStart(
      LifecycleEventHelper.record(hybridContext, LifecycleEvent.PREPARE_GLOBAL_PROPS_START
      )
    )
    PerfRegistry.instance.initContainer(hybridContext, context)
    HybridContext.putHybridContext(hybridContext.containerId, hybridContext)
    val paramsMap: Map<String, String> =
      UrlParamParser.getContainerParams(hybridContext.containerId)
    // ab_params in the URL params takes precedence. Otherwise the cached template data is tried,
    // then loaded, and its abVersion, if present, becomes the abParams container prop.
    if (paramsMap.containsKey("ab_params")) {
      PerfRegistry.instance.loadAbParams(hybridContext.containerId)
    } else {
      var templateCache = TemplateCacheManager.getTemplateData(hybridContext.url)
      if (templateCache == null) {
        templateCache = TemplateCacheManager.loadTemplateData(hybridContext.url)
      }
      if (templateCache != null) {
        val ab = templateCache.abVersion
        if (ab != null) {
          PerfRegistry.instance.putContainerProps(hybridContext.containerId, mapOf("abParams" to ab))
        }
      }
    }
    dispatcher.setPrepareGlobalPropsEnd(
      LifecycleEventHelper.record(hybridContext, LifecycleEvent.PREPARE_GLOBAL_PROPS_END
      )
    )
    // url wins unless it is null or empty; for example, url "" with surl set parses surl.
    val hybridSchema: Uri =
      (if (scheme.url.isNullOrEmpty()) Uri.parse(scheme.surl) else Uri.parse(scheme.url))
    // An opaque URI such as mailto:x has no path or query, so it is rejected, even though global
    // props timings were already recorded.
    if (hybridSchema.isOpaque) {
      Logger2.log("$hybridSchema isn't a hierarchical URI.", LogLevel.E,
        tag = "LiteWelveFenViewProvider"
      )
      return null
    }
    // Also fails when hybridParams is null, because null never equals LYNX; the failure is
    // reported as error 103.
    if (kitType != hybridContext.hybridParams?.type) {
      EventReporter.report(
        null,
        hybridContext.containerId,
        HybridError(
          103,
          "Type ${hybridContext.hybridParams?.type} not support",
          hybridContext.vaid.orEmpty(),
          hybridContext.bid.orEmpty()
        ),
      )
      Logger2.log("Type ${hybridContext.hybridParams?.type} not support")
      return null
    }
    UriHelper.recordStart(hybridContext, scheme, LifecycleEventHelper.record(hybridContext,
      LifecycleEvent.PREPARE_COMPONENT_START
    ))
    val start = System.currentTimeMillis()
    val kitLifecycleDelegate = KitLifecycleDelegate(hybridContext, lifeCycle)
    hybridContext.tryResetTemplateResData(start)
    // Preloaded views are reported with spark scene 2, others with 0
    val sparkScene = if (hybridContext.usePreload) {
      hybridContext.hybridParams?.setGlobalProps(mapOf("usePreload" to if (hybridContext.usePreload) "1" else "0"))
      2
    } else {
      0
    }
    // Setup is attempted, but error 101 is reported even if that setup succeeds, and creation goes
    // on either way.
    if (!HybridKit.isInitialized()) {
      HybridKit.setupHybridContext();
      EventReporter.report(
        null,
        hybridContext.containerId,
        HybridError(
          101,
          "welveFen not inited, please trigger HybridKit.initWelveFen() at first",
          hybridContext.vaid.orEmpty(),
          hybridContext.bid.orEmpty()
        ),
      )
      Logger2.log("welveFen not inited, please trigger HybridKit.initWelveFen() at first", LogLevel.E, "LiteWelveFenViewProvider")
    }

    LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_START)
    // hybridParams must be WelveFenInitParams, otherwise this cast throws.
    val params = HybridParamsFactory.create(hybridContext.hybridParams as WelveFenInitParams, scheme)
    LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_END)
    // Template bytes and bundle already present in params take priority; dependencies only fill
    // the gaps and may themselves be null.
    if (params.templateArray == null) {
      params.templateArray = hybridContext.getDependency(ByteArray::class.java)
    }
    if (params.templateBundle == null) {
      params.templateBundle = hybridContext.getDependency(TemplateBundle::class.java)
    }
    TraceEvent.beginSection("CreateLynxView")
    dispatcher.setLynxViewInitStart(LifecycleEventHelper.record(hybridContext, LifecycleEvent.LYNX_VIEW_INIT_START
    ))
    kitLifecycleDelegate.onPrepareStart()
    // Walks the adapter chain through next(), stopping at the first link that is null or is not a
    // KitLifecycleAdapter.
    var nextAdapter = hybridContext.getDependency(KitLifecycleAdapter::class.java)
    while (nextAdapter != null) {
      nextAdapter.onPrepareStart()
      nextAdapter = nextAdapter.next() as? KitLifecycleAdapter
    }
    // The background runtime moves into params and is removed from the context, and the
    // HybridKitConfig dependency is removed with it.
    params.backgroundRuntime = hybridContext.getDependency(LynxBackgroundRuntime::class.java)
    hybridContext.removeDependency(LynxBackgroundRuntime::class.java)
    hybridContext.removeDependency(HybridKitConfig::class.java)
    val lynxView: z0_2 = LynxResourceLoader.buildLynxView(
      params, hybridContext, context, hybridSchema.toString()
    )
    dispatcher.setCustomInitStart(LifecycleEventHelper.record(hybridContext, LifecycleEvent.CUSTOM_INIT_START
    ))
    // Custom init sees the raw view before LiteWelveFenView wraps it.
    params.customInit?.invoke(lynxView)
    dispatcher.setCustomInitEnd(LifecycleEventHelper.record(hybridContext, LifecycleEvent.CUSTOM_INIT_END
    ))
    // vaid and bid are copied after customInit, so customInit saw whatever values params held
    // before this point.
    params.vaid = hybridContext.vaid
    params.bid = hybridContext.bid
    val welveFenView = LiteWelveFenView(context, hybridContext, lynxView, params, kitLifecycleDelegate)
    TraceEvent.endSection("CreateLynxView")
    // Both callbacks are skipped when the view has no lifecycle.
    welveFenView.getWelveFenLifeCycle()?.onLoadStarted()
    welveFenView.getWelveFenLifeCycle()?.onKitCreated(welveFenView)
    Logger2.log("createLynxView cost: ${System.currentTimeMillis() - start}", LogLevel.I, "LiteWelveFenViewProvider")
    val config = ContainerManager.instance
    val bid = hybridContext.bid
    // Falls back to a default WebView monitor config when ContainerManager has none. The monitor
    // is always enabled, with vaid as its detail.
    val webView = config.monitorConfig?.webView ?: WebViewMonitorConfig()
    val monitorConfig = MonitorConfig(bid, webView).also {
      it.enabled = true
      it.detail = hybridContext.vaid
    }
    welveFenView.let {
      LynxMonitorRegistry.registerMonitor(it, monitorConfig)
    }
    // Written last, so any early null return leaves spark_scene unset.
    hybridContext.runtimeInfo["spark_scene"] = sparkScene
    return welveFenView
  }

  companion object
}
