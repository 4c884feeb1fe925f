/*
 * Handles a bridge call that opens a schema through the host router, first tagging it with a
 * jump-source token when the call's extra data carries a btm code. openSchema asks BtmSDK for a
 * token built from that code, the bcm map and the bridge's view, and appends the token to the
 * schema as source_btm_token. Any exception in that step is reported, and opening goes ahead with
 * the schema as it stands. A Context from the bridge is then required. For replace calls, the
 * router's a call is placed before or after openSchema according to CloseMode. Each path that
 * returns normally ends in one callback: onSuccess with a default result, or onFailure with code
 * 0.
 */
package com.bytedance.i18n.magellan.infra.btm.open_schema

import logging.Logger2 as Logger

import android.content.Context
import android.net.Uri

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostRouterDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel

import dalnelio.BridgeType as PlatformType
import dalnelio.optMap
import dalnelio.optString

import bridgejson.toJSONObject

import btmtoken.JumpSourceTokenParams

import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import hostview.ViewProvider

class XOpenSchemaMethod : BaseOpenSchemaMethod() {
    // Prefers the runtime from the bridge context and falls back to the global one.
    private fun getRouterDepend(): IHostRouterDepend? {
        val xBaseRuntime = provideContext(XBaseRuntime::class.java)
        if (xBaseRuntime != null) {
            // A null result here falls through to the global runtime instead of being returned.
            val routerDepend = xBaseRuntime.j()
            if (routerDepend != null) {
                return routerDepend
            }
        }
        // This is null when neither runtime is available, and callers then count the open as
        // failed through ?: false.
        return XBaseRuntime.INSTANCE?.j()
    }

    override fun openSchema(params: XOpenSchemaMethodParamModel, callback: Callback, type: PlatformType) {
        // This is a var because the token step may replace it with a rewritten URI, while
        // params.schema keeps the original for the log below.
        var schema = params.schema
        val hostapp = params.replace
        val customTabs = params.useSysBrowser
        val closeMode = params.replaceType

        val extra = params.extra
        try {
            // A missing extra or btm_params leaves btmCode null, so the whole token step is
            // skipped.
            val btmParams = extra?.optMap("btm_params")
            val btmCode = btmParams?.optString("btm")
            Logger.log("XOpenSchemaMethod", "btm code:$btmCode")
            if (!btmCode.isNullOrEmpty()) {
                val bcm = btmParams.optMap("bcm")
                val btmToken = BtmSDK.createJumpSourceBtmTokenForJSB(
                    JumpSourceTokenParams().apply {
                        setBtm(btmCode)
                        val contextProviderFactory = getContextProviderFactory()
                        // Each lookup is null-safe, so with no factory or provider PageFinder.via
                        // receives a null view.
                        val utilityProvider = contextProviderFactory?.e(ViewProvider::class.java)
                        val webView = utilityProvider?.getView()

                        setPageFinder(PageFinder.via(webView))
                        // A missing bcm map passes null to BcmParams.fromJSON.
                        setBcmParams(BcmParams.fromJSON(bcm?.toJSONObject()))
                    }
                )
                // A null or empty token leaves the schema unchanged.
                if (!btmToken.isNullOrEmpty()) {
                    schema =
                        Uri.parse(schema).buildUpon().appendQueryParameter(
                            "source_btm_token",
                            btmToken
                        ).build().toString()
                }
            }
            Logger.log("XOpenSchemaMethod", "originalSchema:${params.schema}")
            Logger.log("XOpenSchemaMethod", "finalSchema:$schema")
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }

        val context = provideContext(Context::class.java)
        // Without a context the failure is reported and the schema is not opened.
        if (context == null) {
            callback.onFailure(0, "Context not provided in host")
            return
        }

        // Only useSysBrowser is forwarded, and the same map goes to every openSchema call below.
        val openOption = mapOf("useSysBrowser" to customTabs)
        val contextProviderFactory = getContextProviderFactory()
        // Without replace, only openSchema is called and a is never invoked.
        if (hostapp) {
            // The when covers all three CloseMode values, so success is always assigned.
            val success = when (closeMode) {
                // Here a runs first, so it happens even if the open then fails.
                XOpenSchemaMethodParamModel.CloseMode.alwaysCloseBeforeOpen -> {
                    getRouterDepend()?.a(contextProviderFactory, type)
                    getRouterDepend()?.openSchema(contextProviderFactory, schema, openOption, type, context) ?: false
                }

                // Here a runs after openSchema whatever the result, and the open result is still
                // what gets returned.
                XOpenSchemaMethodParamModel.CloseMode.alwaysCloseAfterOpen -> {
                    val open = getRouterDepend()?.openSchema(contextProviderFactory, schema, openOption, type, context) ?: false
                    getRouterDepend()?.a(contextProviderFactory, type)
                    open
                }

                // Here a runs only when openSchema returned true; convert also uses this mode when
                // replaceType is absent.
                XOpenSchemaMethodParamModel.CloseMode.onlyCloseAfterOpenSucceed -> {
                    val open = getRouterDepend()?.openSchema(contextProviderFactory, schema, openOption, type, context) ?: false

                    if (open) {
                        getRouterDepend()?.a(contextProviderFactory, type)
                    }

                    open
                }
            }

            if (success) {
                callback.onSuccess(XDefaultResultModel())
            } else {
                // The message shows the final schema, including any appended token.
                callback.onFailure(0, "Failed to open schema: $schema")
            }
        } else {
            val success = getRouterDepend()?.openSchema(contextProviderFactory, schema, openOption, type, context) ?: false
            if (success) {
                callback.onSuccess(XDefaultResultModel())
            } else {
                callback.onFailure(0, "Failed to open schema: $schema")
            }
        }
    }

    companion object
}
