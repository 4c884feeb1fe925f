/*
 * Exposes a bridge module named runtimeEnv that hands startup data to a prefetch worker and
 * records the worker's lifecycle callbacks. The constructor unwraps a Param, converts its
 * globalProps and initialData maps once into WritableMaps through JSONObject, and keeps the
 * SparkContext, so the getters only return cached values. Each of onInit, onGetPrefetchRes and
 * onFinished records timings and reports an event on its first call, and reports a _2-suffixed
 * event on later calls. hasTimingSet remembers which callbacks have already fired for this module
 * instance.
 */
package com.bytedance.hybrid.spark.prefetch

import android.content.Context

import androidx.annotation.Keep

import com.bytedance.hybrid.spark.SparkContext
import com.zenlafen.jsbridge.LynxMethod
import com.zenlafen.jsbridge.LynxModule
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.react.bridge.WritableArray
import com.zenlafen.react.bridge.WritableMap

import app.concurrent.EventReporter
import app.concurrent.LifecycleEventHelper

import app.compat.CompatHelper

import org.json.JSONArray
import org.json.JSONObject

class RuntimeEnvModule(context: Context, param: Any?) : LynxModule(context, param) {
    data class Param(
        private val globalProps: Map<String, Any>,
        private val initialData: Map<Any, Any>,
        private val sparkContext: SparkContext
    ) {
        fun getGlobalProps2() = globalProps

        fun getInitialData2() = initialData

        fun getSparkContext() = sparkContext
    }

    companion object {
        const val NAME = "runtimeEnv"

        const val ON_INIT = "onInit"

        const val ON_GET_PREFETCH_RES = "onGetPrefetchRes"

        const val ON_FINISHED = "onFinished"

        /**
         * Recursively copies a JSONArray into a JavaOnlyArray, descending into nested arrays and
         * objects; any other element, JSONObject.NULL included, is added unchanged, so [1, [2],
         * {"k": 3}] becomes 1, a nested array and a nested map.
         */
        @JvmStatic
        private fun convertJSONArray2JavaOnlyArray(arrays: JSONArray): WritableArray {
            val array = JavaOnlyArray()
            for (i in 0 until arrays.length()) {
                when (val value = arrays.opt(i)) {
                    is JSONArray -> array.add(convertJSONArray2JavaOnlyArray(value))
                    is JSONObject -> array.add(toWritableMap(value))
                    else -> array.add(value)
                }
            }
            return array
        }

        /**
         * Copies every key into a JavaOnlyMap, recursing like the array path, but a
         * JSONObject.NULL value becomes a real null entry, so {"a": null, "b": {"c": 1}} yields a
         * -> null and b -> {c -> 1}.
         */
        fun toWritableMap(obj: JSONObject): WritableMap {
            val iterator = obj.keys()
            val map = JavaOnlyMap()
            while (iterator.hasNext()) {
                val key = iterator.next()
                when (val value = obj.opt(key)) {
                    is JSONObject -> map.put(key, toWritableMap(value))
                    is JSONArray -> map.put(key, convertJSONArray2JavaOnlyArray(value))
                    JSONObject.NULL -> map.put(key, null)
                    else -> map.put(key, value)
                }
            }
            return map
        }
    }

    /**
     * Null when param is absent or of another type; init then leaves every cached field null.
     */
    private var runtimeParam = param as? Param?

    private val hasTimingSet = mutableSetOf<String>()

    private var globalProps: WritableMap? = null

    private var initData: WritableMap? = null

    private var sparkContext: SparkContext? = null

    /**
     * All three fields are set inside one runCatching, so if converting globalProps throws,
     * initData and sparkContext also stay null and module creation still succeeds.
     */
    init {
        kotlin.runCatching {
            runtimeParam?.getGlobalProps2()?.let {
                globalProps = toWritableMap(JSONObject(it))
            }
            runtimeParam?.getInitialData2()?.let {
                initData = toWritableMap(JSONObject(it))
            }
            runtimeParam?.getSparkContext()?.let {
                sparkContext = it
            }
        }
    }

    /**
     * Test-and-set on hasTimingSet: the first onInit returns true and stores the name, and a
     * second onInit returns false.
     */
    private fun isFirstReportTiming(timing: String): Boolean {
        return if (!hasTimingSet.contains(timing)) {
            hasTimingSet.add(timing)
            true
        } else {
            false
        }
    }

    /**
     * Returns the map cached in init, or null when no Param was supplied or conversion failed.
     */
    @Keep
    @LynxMethod
    fun getGlobalProps(): WritableMap? {
        log("getGlobalProps")
        return globalProps
    }

    @Keep
    @LynxMethod
    fun getInitialData(): WritableMap? {
        log("getInitialData")
        return initData
    }

    /**
     * Callable from the worker and used by the other methods here; a failure in the warning log is
     * caught, printed and logged at debug level instead of propagating.
     */
    @Keep
    @LynxMethod
    fun log(msg: String) {
        kotlin.runCatching {
            CompatHelper.logWarn("LynxPrefetchV2", "[runtime env log] $msg")
        }.onFailure {
            it.printStackTrace()
            CompatHelper.logDebug("LynxPrefetchV2", "Runtime invoke log err: $it")
        }
    }

    @Keep
    @LynxMethod
    fun onInit(data: ReadableMap?) {
        // Each value is null when data is null; pps is passed straight to recordTiming as the page
        // prefetch start.
        val version = data?.getString("version", "")
        val pps = data?.getLong("pps", 0)
        // Only the first onInit records the start timing and reports runtimeOnInit; repeats report
        // runtimeOnInit_2 and record nothing.
        if (isFirstReportTiming("onInit")) {
            sparkContext?.let {
                LifecycleEventHelper.recordTiming(
                        it,
                        "spark_lynx_prefetch_page_prefetch_start", pps
                )
            }
            // Context fields are read through the nullable sparkContext, so without a context
            // reportEvent still gets null container id, url and bid.
            EventReporter.reportEvent(
                sparkContext?.getContainerId(),
                "lynx_prefetch_v2", "runtimeOnInit",
                url = sparkContext?.url,
                bid = sparkContext?.bid, result = version
            )
        } else {
            EventReporter.reportEvent(
                sparkContext?.getContainerId(),
                "lynx_prefetch_v2", "runtimeOnInit_2",
                url = sparkContext?.url,
                bid = sparkContext?.bid, result = version
            )
        }
        log("worker onInit, version = $version, pps = $pps")
    }

    @Keep
    @LynxMethod
    fun onGetPrefetchRes(data: ReadableMap?) {
        val cps = data?.getLong("cps", 0)
        val fr3 = data?.getLong("fr3", 0)
        val id = data?.getString("id", "default")
        val success = data?.getInt("success", 0)
        val errorMsg = data?.getString("errorMsg")
        val errorCode = data?.getInt("errorCode", 0)
        // The first call records call_prefetch_start from cps and fr3 from fr3; later calls only
        // report the _2 event.
        if (isFirstReportTiming("onGetPrefetchRes")) {
            sparkContext?.let {
                LifecycleEventHelper.recordTiming(
                        it,
                        "spark_lynx_prefetch_call_prefetch_start", cps
                )
            }
            sparkContext?.let {
                LifecycleEventHelper.recordTiming(it, "spark_lynx_prefetch_fr3", fr3)
            }
            // result is success.toString(), which is the text "null" when data is null.
            EventReporter.reportEvent(
                sparkContext?.getContainerId(),
                "lynx_prefetch_v2", "runtimeOnGetPrefetchRes",
                url = sparkContext?.url,
                bid = sparkContext?.bid, message = "errorMsg = $errorMsg, errorCode = $errorCode", result = success.toString()
            )
        } else {
            EventReporter.reportEvent(
                sparkContext?.getContainerId(),
                "lynx_prefetch_v2", "runtimeOnGetPrefetchRes_2",
                url = sparkContext?.url,
                bid = sparkContext?.bid, message = "errorMsg = $errorMsg, errorCode = $errorCode", result = success.toString()
            )
        }
        log("worker onGetPrefetchRes, id = $id, success = $success, cps = $cps, fr3 = $fr3")
    }

    @Keep
    @LynxMethod
    fun onFinished(data: ReadableMap?) {
        val ppe = data?.getLong("ppe", 0)
        val id = data?.getString("id", "default")
        val success = data?.getInt("success", 0)
        val errorMsg = data?.getString("errorMsg", "")
        val errorCode = data?.getInt("errorCode", 0)
        // Same first-call rule as onInit: ppe is recorded as the page prefetch end timing once.
        if (isFirstReportTiming("onFinished")) {
            sparkContext?.let {
                LifecycleEventHelper.recordTiming(
                        it,
                        "spark_lynx_prefetch_page_prefetch_end", ppe
                )
            }
            EventReporter.reportEvent(
                sparkContext?.getContainerId(),
                "lynx_prefetch_v2", "runtimeOnFinished",
                url = sparkContext?.url,
                bid = sparkContext?.bid, message = "errorMsg = $errorMsg, errorCode = $errorCode", result = success.toString()
            )
        } else {
            EventReporter.reportEvent(
                sparkContext?.getContainerId(),
                "lynx_prefetch_v2", "runtimeOnFinished_2",
                url = sparkContext?.url,
                bid = sparkContext?.bid, message = "errorMsg = $errorMsg, errorCode = $errorCode", result = success.toString()
            )
        }
        log("worker onFinished, id = $id, success = $success, errorMsg = $errorMsg, errorCode = $errorCode, ppe = $ppe")
    }
}
