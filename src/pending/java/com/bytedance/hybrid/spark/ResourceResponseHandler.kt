/*
 * Handles a resource response by recording its outcome on a ResourceLoadInfo and, on success,
 * optionally enabling a code cache and passing a resource group to SparkIPC. The request key is
 * stored first, for success and failure alike. On success, the code-cache step runs only when flag
 * is not true and code cache is enabled. The IPC step then runs unless the IPC mode is 0 or the
 * web-only checks exclude the page. On failure, only the success state, error code and message are
 * recorded.
 */
package com.bytedance.hybrid.spark

import com.bytedance.forest.model.ResourceGroup
import com.bytedance.lynx.hybrid.HybridParamsImpl
import com.bytedance.lynx.hybrid.info.model.NorbeNoResponse
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import hybridkit.HybridKitType
import hybridresource.CodeCacheChecker
import hybridresource.GroupResourceService
import hybridresource.ResourceLoadInfo
import hybridresource.ResourceServiceProvider
import hybridutil.HybridEventUtils
import hybridutil.LynxErrorReporter
import hybridutil.NetworkConfig
import java.util.concurrent.atomic.AtomicReference
import resourcegroup.SparkIPC
import sparkmonitor.SparkLogger

internal class ResourceResponseHandler(
    private val state: ResourceLoadInfo,
    private val flag: AtomicReference<Boolean?>,
    private val param: SparkSchemaParam?,
    private val resourceGroup: ResourceGroup?,
    private val context: SparkContext,
) : (NorbeNoResponse) -> Unit {
    override fun invoke(response: NorbeNoResponse) {
        state.setRequestKey(response.requestKey)
        if (response.isSuccess) {
            // A flag of null or false both let the code-cache step run; only true skips it.
            if (flag.get() != true) {
                if (NetworkConfig.isCodeCacheEnabled()) {
                    val requestKey = response.requestKey
                    // Picks the first info whose requestKey equals the response's; no match or a
                    // null codeCacheConfig skips the code-cache step.
                    val matchingGroup =
                        response.infos?.find { it.requestKey == requestKey }
                    matchingGroup?.let { group ->
                        val lrConfig = group.codeCacheConfig ?: return@let
                        val injectScriptUrl = lrConfig.fileName
                        if (lrConfig.url.isNotBlank() || injectScriptUrl.isNotBlank()) {
                            val injectScript = lrConfig
                                .run {
                                    // A non-blank url is used as is; otherwise the path is built,
                                    // e.g. prefix "a", directory "b", fileName "c.js" gives
                                    // "a/b/c.js".
                                    url.ifBlank { "$prefix/$directory/$injectScriptUrl" }
                                }
                            // Only a script the checker accepts is reported, set on the hybrid
                            // params when they are HybridParamsImpl, and stored with a timestamp
                            // on the load state.
                            if (CodeCacheChecker.isAvailable(injectScript)) {
                                HybridEventUtils.report(context, "ssp_cache_set")
                                (context.hybridParams as? HybridParamsImpl)?.apply {
                                    setCodeCacheEnabled(true)
                                    setCodeCacheUrl(injectScript)
                                }

                                state.setCodeCacheUrl(injectScript)
                                state.setCodeCacheTime(System.currentTimeMillis())
                                LynxErrorReporter.record(context.containerId, "code_cache_url", injectScript)
                            }
                        }
                    }
                }
            }
            // Success is recorded before the IPC checks, so it holds even when those checks return
            // early.
            state.setSuccess(true)
            val ipc = SparkIPC

            if (ipc.mode == 0) return
            // In web-only mode, Lynx pages never reach the IPC step.
            if (ipc.isWebOnly) {
                val engineType = param?.engineType
                if (engineType == HybridKitType.LYNX) return
            }

            // Falls back to the group from the context's group resource service; with neither
            // group, handling stops here.
            val group = resourceGroup
                ?: (ResourceServiceProvider.getService(context, true) as? GroupResourceService)?.resourceGroup
                ?: return
            if (resourceGroup == null) {
                // 如果 resourceGroup 为空，那 extra 中的 schema 就得自己填充
                group.extra.apply {
                    // 填充 schema
                    val type = context.getSchemaParams()?.engineType
                    type?.let { put("engine_type", it) }
                    put("schema", context.url)
                    put("page_url", context.getHTTPUrl())
                    put("oid", response.requestKey)
                }
            } else {
                // A supplied group only gets the request key as oid; its other extras are left as
                // they are.
                group.extra.put("oid", response.requestKey)
            }

            // In web-only mode, stops when the first info's type lacks "web" (case-insensitive); a
            // null type or no infos lets handling continue.
            if (response.infos?.firstOrNull()?.type?.takeIf { !it.contains("web", ignoreCase = true) && ipc.isWebOnly } != null) return

            SparkLogger.info("[HandleResourceGroup]", "real start handleResourceGroup. URL: ${context.url}", context)

            ipc.handleResourceGroup(group, response)
            return
        } else {
            state.setSuccess(false)
            state.setErrorCode(response.errorCode?.code)
            state.setErrorMessage(response.errorMessage)
        }
    }
}
