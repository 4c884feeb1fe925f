/*
 * Waits for deferred load parameters, applies them to the view's init params and hybrid context,
 * then starts loading the template bundle with them.
 */
package com.bytedance.lynx.hybrid.lite

import com.bytedance.forest.model.ForestRequest
import com.bytedance.lynx.hybrid.param.HybridTracker
import com.zenlafen.tasm.TemplateBundle
import kotlinx.coroutines.Deferred
import monitor.HybridLogger
import params.LynxJSRuntimeParams
import params.ParamType

// forestRequest and bundle are read only after the await, since the caller may still change them meanwhile.
internal suspend fun loadInnerWithBizCacheContinuation(
    deferred: Deferred<ParamType>,
    view: LiteWelveFenView,
    platform: LynxJSRuntimeParams,
    tracker: HybridTracker,
    forestRequest: () -> ForestRequest?,
    failover: Boolean,
    url: String?,
    timestamp: Long,
    bundle: () -> TemplateBundle?
) {
    // The clock starts before the await, so the log shows how long this coroutine waited for the
    // parameters.
    val waitStart = System.currentTimeMillis()
    val param = deferred.await()
    HybridLogger.log("loadTemplateDeferred finished, wait for ${System.currentTimeMillis() - waitStart} ms", tag = "LiteLynxView")
    (view.welveFenInitParamsOf())?.applyGlobalProps(param.globalProps())
    (view.welveFenInitParamsOf())?.setTemplateFrom(param.templateFrom())
    // The awaited parameters' request is stored as the ForestRequest dependency before the bundle
    // load runs.
    view.hybridContext.putDependency(ForestRequest::class.java, param.forestRequest())
    view.loadTemplateBundleOf(platform, tracker, forestRequest(), failover, url, timestamp, bundle())
}
