/*
 * Hooks deploy debugging into a SparkView. When a deploy switch is on, it stores the PageInfo2
 * dependency on the page, sets needSecLink and registers a callback for parsed extra info. That
 * callback reads the "spark_deploy_meta" map and binds a session and a "spark_page_identifier"
 * value from its pageKey. openDeployPage then records debug info for the version and passes the
 * app name and version to a call. If that call's callback accepts, the context URL is set to its
 * original short link and a ReloadPageRunnable is posted.
 */
package app.spark

import android.os.Looper
import app.compat.CompatHelper
import app.concurrent.LifecycleEventHelper
import app.dispatch.ListNode
import app.hybrid.kit.KitType
import app.hybrid.runtime.HybridParams
import app.offline.PageInfo2
import app.remoteconfig.ConfigStore
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkView

fun SparkView.registerDeployDebugListener(mapping:HybridParams){
    val sparkContext = sparkContext ?: return
    // Registration goes ahead when either the config deploy flag or the enabled() check is true.
    // With both false, nothing is changed.
    if (!ConfigStore.getDeployFlags().isEnabled && !com.bytedance.hybrid.spark.roma.internal.a_2.a().enabled()) {
        return
    }
    val pageDeployEntityHelper = sparkContext.getDependency(PageInfo2::class.java)
    sparkDeployPage = pageDeployEntityHelper

    mapping.needSecLink = true
    sparkContext.getSchemaParams()?.f2(1)
    sparkContext.withMultiLoadCallback(object : ListNode{
        override fun onExtraInfoParsed(params: Map<String, Any>) {
            CompatHelper.logInfo("RomaSDK", "extraInfoParsed: $params")
            val deployInfo = params["spark_deploy_meta"] ?: return
            if (deployInfo !is Map<*, *>) {
                CompatHelper.logDebug("RomaSDK", "spark_deploy_meta is not a map!")
                return
            }
            // Non-string values become null here. bindPageSession treats them like missing
            // entries, and openDeployPage marks them "invalid".
            val pageKey = deployInfo["pageKey"] as? String
            val version = deployInfo["version"] as? String
            bindPageSession(this@registerDeployDebugListener, sparkContext, pageKey, version)
            // A null PageInfo2 dependency returns after the session is bound, so openDeployPage
            // never runs.
            openDeployPage(this@registerDeployDebugListener, sparkContext, version, pageDeployEntityHelper ?: return)
        }
    })
}

private fun bindPageSession(
    page: SparkView,
    sparkContext: SparkContext,
    pageKey:String?,
    version:String?
) {
    if (pageKey.isNullOrEmpty() || version.isNullOrEmpty()) {
        return
    }
    sparkContext.session = com.bytedance.hybrid.spark.roma.b_2(pageKey)
    LifecycleEventHelper.putContextValue(sparkContext, "spark_page_identifier", pageKey)
}

private fun openDeployPage(
    page: SparkView,
    sparkContext: SparkContext,
    version:String?,
    pageDeployEntityHelper: PageInfo2
) {
    // Falls back to LYNX when the context has no hybrid params or the params have no type.
    val hybridKitType = sparkContext.hybridParams?.type ?: KitType.LYNX
    if (version.isNullOrEmpty()) {
        page.sparkDeployDebugInfo = SparkDeployDebugInfo("invalid",false)
        page.r0(hybridKitType)
        return
    }
    // Debug info is first stored with false, then replaced in the callback with debugInfo.b(). r0
    // is called after each change.
    page.sparkDeployDebugInfo = SparkDeployDebugInfo(version,false)
    page.r0(hybridKitType)
    com.bytedance.hybrid.spark.roma.internal.a_2.a().b(
        pageDeployEntityHelper.app.name,
        version
    ) { debugInfo ->
        page.sparkDeployDebugInfo = SparkDeployDebugInfo(version,debugInfo.b())
        page.r0(hybridKitType)
        if (!debugInfo.a()) return@b
        val shortLink = sparkContext.originShortLink
        if (shortLink == null) {
            CompatHelper.logDebug("RomaSDK", "The short-link of deploy page is null!")
            return@b
        }
        sparkContext.url = shortLink

        // The reload is posted to a handler bound to the main looper, only after the URL has been
        // switched to the short link.
        val handler = com.bytedance.bpea.transmit.delegate.BPEATransmitHandler(Looper.getMainLooper())
        handler.post(ReloadPageRunnable(page, sparkContext))
    }
}
