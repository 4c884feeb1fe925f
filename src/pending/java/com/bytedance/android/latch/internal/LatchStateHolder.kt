/*
 * Turns a script's return value into a result that fills in over time. Nested JSON objects tagged
 * as jsb calls are found, and a listener is registered on each one's callback id. Each callback's
 * data is wrapped back under its path and merged into jsonValueSubject. onReturnValue starts this:
 * it dispatches, stores the return value and signals that evaluation finished. A shared count of
 * pending callbacks calls allFinishCallback once it reaches zero, either there or in the last
 * listener.
 */
package com.bytedance.android.latch.internal

import com.bytedance.android.latch.internal.util.LatchException

import common.Releasable
import common.addTo
import common.asMerge
import common.jsonObjectOf

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

internal class LatchStateHolder(
    private val methodListenerStore: MethodListenerStore,
    private val jsEvaluationFinishCallback: () -> Unit,
    private val allFinishCallback: () -> Unit,
    private val errorCallback: (LatchException) -> Unit,
    private val currentState: () -> BaseLatchProcess.State,
) : Releasable() {

    private val disposables = iv1.a_2()
    private val jsonValueSubject = yv1.a_2.z<JSONObject>()
    /**
     * Number of jsb calls whose callback data has not arrived yet; dispatchJsb raises it and each
     * listener lowers it.
     */
    private val callbackCounter = AtomicInteger(0)

    private fun JSONObject.getCallbackId(): String {
        // getString throws a JSONException when "__callback_id" is missing, so a jsb object
        // without one fails its dispatch.
        return getString("__callback_id")
    }



    /**
     * Every path that held a jsb call. JsonPath does not override equals, so each dispatch adds a
     * distinct entry even when the keys match.
     */
    val jsbPaths: MutableSet<JsonPath> = Collections.newSetFromMap(ConcurrentHashMap())

    class JsonPath(
        val key: String,
        val parent: JsonPath? = null
    ) {
        companion object {
            /**
             * The single root instance. Comparisons use identity, so a new JsonPath("__root") is
             * not treated as root.
             */
            private val ROOT = JsonPath("__root")
            val root: JsonPath
                get() = ROOT
        }

        // Yields this path and then each parent, stopping before root; on root itself it yields
        // nothing.
        fun walkBottomUp() = sequence<JsonPath> {
            var path: JsonPath? = this@JsonPath
            while (path != null && path != root) {
                yield(path)
                path = path.parent
            }
        }
    }

    private object JsonWalker {
        fun walk(
            jsonObject: JSONObject,
            parentPath: JsonPath,
            consume: (JsonPath, JSONObject) -> Boolean
        ) {
            // Only JSONObject values are visited; arrays and primitives are skipped without
            // descending.
            jsonObject.keys().forEach { key ->
                (jsonObject[key] as? JSONObject)?.let { it ->
                    val path = JsonPath(key, parentPath)
                    // Only descend into objects that were not consumed as a jsb call
                    if (!consume(path, it)) {
                        walk(it, path, consume)
                    }
                }
            }
        }
    }

    val callbackSubject: yv1.c_2<JSONObject> = yv1.c_2.z<JSONObject>()

    private fun handleReturnValue(result: Any?) {
        if (result is JSONObject) {
            dispatchJsb(JsonPath.root, result)
        }
    }

    private fun walkAndDispatch(jsonObject: JSONObject) {
        JsonWalker.walk(jsonObject, JsonPath.root) { path, obj ->
            dispatchJsb(path, obj)
        }
    }

    private fun JSONObject.isJsbObject(): Boolean {
        // A missing "__type" counts as not jsb, since optString does not throw.
        return optString("__type") == "jsb"
    }

    /**
     * Returns true for a jsb call so that JsonWalker does not search inside it.
     */
    private fun dispatchJsb(path: JsonPath, jsonObject: JSONObject): Boolean {
        if (jsonObject.isJsbObject()) {
            callbackCounter.incrementAndGet()
            jsbPaths.add(path)
            methodListenerStore.listen(jsonObject.getCallbackId())
                .c { data ->
                    // Wrap the callback data in the keys of its path, up to the root
                    var buildJsonString = data
                    var current = path
                    while (current != JsonPath.root) {
                        buildJsonString = jsonObjectOf(current.key to buildJsonString)
                        current = requireNotNull(current.parent)
                    }
                    val jsonObject = jsonObjectOf("data" to buildJsonString)
                    requireNotNull(jsonValueSubject.B()).let { oldJsonObject ->
                        jsonValueSubject.g(oldJsonObject.asMerge(jsonObject))
                    }
                    callbackSubject.g(jsonObject)
                    // Only the callback that brings the count to zero calls allFinishCallback.
                    if (callbackCounter.decrementAndGet() == 0) {
                        allFinishCallback()
                    }
                }.addTo(disposables)

            return true
        }
        return false
    }

    override fun release() {
        disposables.dispose()
    }

    fun getResultMaybe(): hv1.d_2<JSONObject> {
        return when (val state = currentState()) {
            is BaseLatchProcess.State.Loading -> {
                // Loading maps to error code -1003, while a failed state passes on its own
                // exception.
                hv1.d_2.a(LatchException(-1003, "Script content still loading"))
            }

            is BaseLatchProcess.State.Failed -> {
                hv1.d_2.a(state.exception)
            }

            else -> {
                jsonValueSubject.i()
            }
        }
    }

    fun onReturnValue(returnValue: JSONObject) {
        if (returnValue.has("data")) {
            returnValue["data"].let { data ->
                if (data is JSONObject) {
                    if (data.isJsbObject()) {
                        handleReturnValue(data)
                    } else {
                        walkAndDispatch(data)
                    }
                } else {
                    // Non-object data, such as a string or number, is not a JSONObject, so
                    // handleReturnValue dispatches nothing.
                    handleReturnValue(data)
                }
            }
        }
        jsonValueSubject.g(returnValue)
        jsEvaluationFinishCallback()
        // If no jsb call was found, the count is still zero and the whole result is finished at
        // once.
        if (callbackCounter.get() == 0) {
            allFinishCallback()
        }
    }

    fun onError(code: Int, message: String) {
        // The code is negated, so code 5 becomes LatchException(-5, message).
        errorCallback(LatchException(-code, message))
    }
}
