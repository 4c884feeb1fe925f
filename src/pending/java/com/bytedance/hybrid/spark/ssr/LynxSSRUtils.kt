/*
 * Helpers for Lynx SSR: an availability check and builders for the request data. canUseLynxSSR is
 * true only when SSRAvailabilityChecker reports no unavailable reason. generateRequestBody takes
 * the map from generateRequestMap and turns it into one JSON object, with one nested object per
 * data level. It then encodes that object as bytes. generateRequestMap makes sure the hybrid
 * environment is initialized before it returns the level map.
 */
package com.bytedance.hybrid.spark.ssr

import android.content.Context
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.ssr.SSRAvailabilityChecker
import com.bytedance.lynx.hybrid.ssr.api.ISSRuntimeInfoProvider
import lynxinit.LynxInitChecker
import org.json.JSONException
import org.json.JSONObject
import ssrparam.SSRDataLevel
import ssrparam.SSRLifecycle

class LynxSSRUtils {
    companion object {
        /**
         * 判断是否可使用Lynx SSR注入能力
         */
        fun canUseLynxSSR(hybridContext: HybridContext, param: HybridSchemaParam? = null) =
            SSRAvailabilityChecker.getUnavailableReason(hybridContext, param) == null

        /**
         * 开启LynxSSR时需要的RequestBody
         */
        @Throws(JSONException::class)
        fun generateRequestBody(
            context: Context,
            customParams: Map<SSRDataLevel, Map<String, Any>>,
            lifecycle: SSRLifecycle? = null,
            sparkContext: SparkContext = SparkContext()
        ): ByteArray {
            // isDebug is not forwarded here, so the request map is always built with its default
            // of false.
            val map = generateRequestMap(context, customParams, lifecycle, sparkContext)
            // The text is encoded with Kotlin's default UTF-8 charset.
            return JSONObject().apply {
                map.forEach {
                    // The level's toString becomes the outer key and its params a nested object.
                    // For example, a level printing as X with {a=1} yields {"X":{"a":1}}.
                    // JSONException from put is declared through @Throws.
                    put(it.key.toString(), JSONObject(it.value))
                }
            }.toString().toByteArray()
        }

        /**
         * 支持 Lynx SSR 时需要的请求数据
         */
        fun generateRequestMap(
            context: Context,
            customParams: Map<SSRDataLevel, Map<String, Any>>,
            lifecycle: SSRLifecycle? = null,
            sparkContext: SparkContext = SparkContext(),
            isDebug: Boolean = false
        ): Map<SSRDataLevel, Map<String, Any>> {
            // 这里先使用initChecker来进行类似的工作
            if (!HybridEnvironment.checkInit()) LynxInitChecker.ensureInit()
            ISSRuntimeInfoProvider.getInstance()
            // A LinkedHashMap keeps insertion order, and generateRequestBody carries that order
            // into the order of its JSON keys.
            return LinkedHashMap()
        }
    }
}
