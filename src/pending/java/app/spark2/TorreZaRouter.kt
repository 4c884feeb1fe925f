/*
 * Connects web routing to the TorreZa security service: it classifies URLs, builds sec link
 * parameters, sends will and did router events and applies the returned action to a SparkContext.
 * Both handle*WebRouter methods wrap the route in a native-to-WebView event on the hybrid-load
 * channel and return the service's result. handleSecurityResult then reads that result and either
 * merges the added parameters or runs a target handler into the context, or switches sec link on
 * with a scene.
 */
package app.spark2

import android.content.Context
import android.net.Uri
import app.compat.CompatHelper
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.n_2
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.a_2
import com.bytedance.hybrid.spark.security.api.c_2
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebRouterService
import com.bytedance.lynx.hybrid.param.l_2
import config.AppConfig
import java.lang.ref.WeakReference
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent

object TorreZaRouter {
  /**
   * Case-insensitive: true when the host contains "webview" or the scheme is http or https.
   */
  private fun isWebUrl(url: String): Boolean {
    return try {
      val uri = try {
        Uri.parse(url)
      } catch (e: Throwable) {
        // A parse failure becomes an empty Uri, with no host or scheme, so the URL counts as not
        // web.
        Uri.EMPTY
      }
      if (uri.host?.lowercase()?.contains("webview") == true) return true
      if (uri.scheme?.lowercase() == "http") return true
      if (uri.scheme?.lowercase() == "https") return true
      return false
    } catch (e: Throwable) {
      false
    }
  }

  // Sec link parameters to pass along with a route; sec link is turned off when already configured or disabled.
  public fun buildSecLinkParams(sparkContext: SparkContext?): Map<String, Any> {
    val needSecLink = sparkContext?.getSchemaParams()?.T0() == true
    val secLinkScene = sparkContext?.getSchemaParams()?.h1()
    val isSecLinkWithScene = needSecLink && !secLinkScene.isNullOrEmpty()
    // For example, T0() true with scene "chat" returns only need_sec_link false. With no scene,
    // the result is scene "" and need_sec_link true.
    if (isSecLinkWithScene || (sparkContext != null && sparkContext.disableSeclinkExplicit)) {
      return mutableMapOf(Pair("need_sec_link", false))
    }
    return mutableMapOf(
      Pair("sec_link_scene", secLinkScene ?: ""),
      Pair("need_sec_link", true)
    )
  }

  public fun handleSecurityResult(sparkContext: SparkContext?, torreZaResult: c_2) {
    // Without a context there is nothing to apply the action to, so the result is ignored.
    if (sparkContext == null) return
    val actionWrapper = torreZaResult.b()
    val actionType = actionWrapper?.c()
    CompatHelper.logPlain("WebRouterService", "actionType: " + actionType)

    when (actionType) {
      // Each add_params entry is applied in order. A "target_handler" value names a handler to
      // run, and any other key and value must both be Strings, or the cast throws.
      a_2.h_2.WEB_ROUTER_SCHEME_MODIFY -> {
        val extra = torreZaResult.b()?.d()?.get("add_params")
        val params = (extra as? Map<*, *>)

        var used = false
        params?.entries?.forEach { (key, value) ->
          used = true
          if (key == "target_handler") {
            val handler = n_2.c_4.h()[value]
            if (handler != null) {
              val appConfig = sparkContext.getDependency(AppConfig::class.java)
              // The config-aware path is taken only when an AppConfig dependency exists and is
              // enabled.
              if (appConfig != null && appConfig.isEnabled()) {
                handler.handleWithConfig(sparkContext, "")
              } else {
                handler.handle(sparkContext, "")
              }
            }
          } else {
            sparkContext.withParam(key as String, value as String)
          }
        }

        if (used) {
          sparkContext.getSchemaParams()
        }
      }
      a_2.h_2.WEB_ROUTER_SECLINK_OPEN_DEFAULT_GLOBALLY -> {
        val extraParams = (torreZaResult.b()?.d()?.get("add_params") as? Map<*, *>)
        // Sec link is enabled only when need_sec_link is the string "1"; a Boolean or another type
        // fails the cast.
        val seclinkEnable = ("1" == extraParams?.get("need_sec_link") as String?)
        val seclinkScene = extraParams?.get("sec_link_scene") as String?
        CompatHelper.logPlain("WebRouterService", "seclinkEnable: " + seclinkEnable + ", seclinkScene: " + seclinkScene + ", extra: " + extraParams)

        // Both an enabled flag and a non-empty scene are needed; otherwise the context is left
        // unchanged.
        if (seclinkEnable && !seclinkScene.isNullOrEmpty()) {
          sparkContext.withParam("sec_link_scene", seclinkScene)
          sparkContext.withParam("need_sec_link", true)
          sparkContext.withParam("skip_sec_link_first_jump", 0)
          sparkContext.getSchemaParams()
        }
      }
      else -> { }
    }
  }

  public fun isLynxViewUrl(url: String?): Boolean {
    return !url.isNullOrEmpty() && url.contains("lynxview") && !isWebUrl(url)
  }

  public fun handleDidWebRouter(dataflowId: Int, url: String?, type: WebRuntime, context: Context?, uiType: l_2?): c_2 {
    return (TorreZaServiceCenter.protocol<TorreZaWebRouterService>() as TorreZaWebRouterService).handleDidWebRouterWithEvent(
      TorreZaEvent(
        TorreZaEndpoint.TorreZaSolutionEndpointNative,
        TorreZaEndpoint.TorreZaSolutionEndpointWebView,
        TorreZaChannel.TorreZaSolutionChannelHybridLoad
      ).apply {
        this.getExtras().put("URL", url ?: "")
        this.getExtras().put("dataflowId", dataflowId)
        // The runtime is sent as its ordinal, which WebRuntime.fromOrdinal turns back into a name.
        this.getExtras().put("web_runtime", type.ordinal)
        this.getExtras().put("web_ui_type", uiType?.ordinal ?: -1)
        // The context is held weakly, so the event does not keep it alive.
        this.getExtras().put("context", WeakReference(context))
      }
    )
  }

  public fun handleWillWebRouter(dataflowId: Int, url: String?, type: WebRuntime, context: Context?, webParams: Map<String, Any?>?, uiType: l_2?, sparkRuntimeName: String?): c_2 {
    return (TorreZaServiceCenter.protocol<TorreZaWebRouterService>() as TorreZaWebRouterService).handleWillWebRouterWithEvent(
      TorreZaEvent(
        TorreZaEndpoint.TorreZaSolutionEndpointNative,
        TorreZaEndpoint.TorreZaSolutionEndpointWebView,
        TorreZaChannel.TorreZaSolutionChannelHybridLoad
      ).apply {
        this.getExtras().put("URL", url ?: "")
        this.getExtras().put("dataflowId", dataflowId)
        this.getExtras().put("web_runtime", type.ordinal)
        this.getExtras().put("web_ui_type", uiType?.ordinal ?: -1)
        // This adds the runtime name, which defaults to "unknown", and the web params, which
        // default to an empty map, to the extras the did event sends.
        this.getExtras().put("runtime_name", sparkRuntimeName ?: "unknown")
        this.getExtras().put("context", WeakReference(context))
        this.getExtras().put("web_params", webParams ?: mutableMapOf<String, Any?>())
      }
    )
  }
}
