/*
 * Builds a WebKitView from a schema. It rejects opaque URIs other than about:blank and contexts
 * whose params type is not WEB. It then records prepare lifecycle events and publishes global
 * props. If WebKitInitializer has not finished, it refuses with error 102. Otherwise it parses web
 * params through j_2 and creates the view from ContainerManager's configs. Each refusal returns
 * null. KitLifecycleDelegate gets onPrepareStart before creation and onLoadStarted and
 * onKitCreated after it.
 */
package app.webkit

import android.content.Context
import android.net.Uri
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.hybrid.webkit.j_2
import app.concurrent.EventReporter
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import app.concurrent.LogLevel
import logging.Logger2
import hybrid.HybridError
import hybrid.schema.KitFactory
import hybrid.schema.UriHelper
import app.hybrid.runtime.ContainerManager
import app.hybrid.kit.BaseKitLifecycle
import app.hybrid.kit.KitLifecycleDelegate
import app.hybrid.kit.KitType
import warmup.WarmupManager

class WebKitViewProvider : KitFactory<WebKitView> {
    override val kitType: KitType = KitType.WEB

    override fun createView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        lifeCycle: BaseKitLifecycle?
    ): WebKitView? {
        // url is preferred; surl is parsed only when url is null or empty.
        val uri = if (scheme.url.isNullOrEmpty()) {
            Uri.parse(scheme.surl)
        } else {
            Uri.parse(scheme.url)
        }
        // An opaque URI has no slash after its scheme, as in about:blank. That one value is let
        // through, and any other opaque URI is logged and yields null.
        if (uri.isOpaque && uri.toString() != "about:blank") {
            Logger2.log("$uri isn't a hierarchical URI.", LogLevel.E, "WebKitViewProvider")
            return null
        }

        // A null params type also fails this check, since it is compared with KitType.WEB; the
        // error then carries code 103 and empty strings for a missing vaid or bid.
        if (this.kitType != hybridContext.hybridParams?.type) {
            val e = HybridError(
                103,
                "Type ${hybridContext.hybridParams?.type} not support",
                hybridContext.vaid ?: "",
                hybridContext.bid ?: ""
            )
            EventReporter.report(null, hybridContext.containerId, e)
            Logger2.log("Type ${hybridContext.hybridParams?.type} not support")
            return null
        }

        val startEventParams = LifecycleEventHelper.record(hybridContext, LifecycleEvent.PREPARE_COMPONENT_START)
        UriHelper.recordStart(hybridContext, scheme, startEventParams)

        val prepareStart = System.currentTimeMillis()
        val delegate = KitLifecycleDelegate(hybridContext, lifeCycle)
        delegate.onPrepareStart()
        // The reset uses this prepareStart timestamp and runs before templateResData is read into
        // the global props below, so the props see the value after the reset.
        hybridContext.tryResetTemplateResData(prepareStart)

        val hasWarmupWebView = WarmupManager.isReady()

        //set global props
        hybridContext.hybridParams?.setGlobalProps(mapOf(
            "containerID" to hybridContext.containerId,
            "originUrl" to "${hybridContext.hybridParams?.uri}",
            "templateResData" to hybridContext.templateResData,
            "hasWarmupWebView" to hasWarmupWebView
        ))
        // A ready warmup marks the engine as not cold-started; the same flag is also published as
        // the hasWarmupWebView prop.
        if (hasWarmupWebView) {
            hybridContext.coldStartEngine = false
        } else {
            hybridContext.coldStartEngine = true
        }

        //check view inited
        if (!WebKitInitializer.isInited()) {
            // Reached only when WebKitInitializer has not completed. By then the prepare-start
            // events, onPrepareStart and the global props have already been applied, and returning
            // null leaves them in place.
            val e = HybridError(
                102,
                "webkit not inited, please trigger HybridKit.initWebKit() at first",
                hybridContext.vaid ?: "",
                hybridContext.bid ?: ""
            )
            EventReporter.report(null, hybridContext.containerId, e)
            Logger2.log("webkit not inited, please trigger HybridKit.initWebKit() at first", LogLevel.E, "WebKitViewProvider")
            return null
        }

        var realView: WebKitView? = null

        LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_START)
        val webParams = j_2.h(hybridContext.hybridParams, scheme)
        LifecycleEventHelper.record(hybridContext, LifecycleEvent.PARSE_SCHEMA_END)

        val config = ContainerManager.instance

        j_2.d().i(hybridContext)

        // baseInfoConfig is force-unwrapped, so a missing base info config throws
        // NullPointerException here instead of returning null.
        realView = j_2.a(config.baseInfoConfig!!, config.webConfig, webParams, scheme, hybridContext, context, delegate)

        if (realView != null) {
            j_2.d().j(realView)
        }

        val engineType = j_2.c()
        // These callbacks and recordEnd run even when realView is null, so onKitCreated and
        // recordEnd can receive null.
        delegate.onLoadStarted()
        delegate.onKitCreated(realView)
        UriHelper.recordEnd(realView, webParams, hybridContext, engineType, startEventParams, scheme)

        return realView
    }

    companion object
}
