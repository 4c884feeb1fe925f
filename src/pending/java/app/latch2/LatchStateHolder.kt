/*
 * Builds one accumulated JSON result from a script's return value and the asynchronous jsb
 * callbacks nested inside it. handleReturnValue stores the value and walks its "data" node. Each
 * object whose "__type" is "jsb" subscribes to methodListenerStore by its callback id and adds one
 * to pendingCount. Each delivered result is wrapped back into its path under "data", merged into
 * resultSubject and emitted on resultsSubject, and allFinishCallback runs when the count drops to
 * zero. getResult reports the loading or error state from currentState, and otherwise the
 * accumulated value.
 */
package app.latch2

import app.async.BridgeError
import app.async.LatchBridgeBase
import app.async.addTo
import app.async.jsonOf
import app.async.merge
import disposables.DisposableGroup
import org.json.JSONObject
import assem.viewmodel.AsyncResult
import subjects.EventSubject
import subjects.ValueSubject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal class LatchStateHolder(
    private val methodListenerStore: MethodListenerStore,
    private val jsEvaluationFinishCallback: () -> Unit,
    private val allFinishCallback: () -> Unit,
    private val errorCallback: (BridgeError) -> Unit,
    private val currentState: () -> LatchPage.State
) : LatchBridgeBase() {

    private val disposables = DisposableGroup()
    private val resultSubject: ValueSubject<JSONObject> = ValueSubject.create()
    /**
     * Counts outstanding jsb subscriptions, plus one held by handleReturnValue while it
     * dispatches; allFinishCallback runs whenever a decrement brings it to zero.
     */
    private val pendingCount = AtomicInteger(0)

    // Shared results stream (includes all JSB callbacks)
    private val resultsSubject: EventSubject<JSONObject> = EventSubject.create()

    /**
     * Thread-safe set of every path at which a jsb object was found; JsonPath does not override
     * equals, so entries are distinct by identity.
     */
    private val _jsbPaths = Collections.newSetFromMap(ConcurrentHashMap<JsonPath, Boolean>())

    private val JSONObject.jsbCallbackId: String
        get() = getString("__callback_id")

    private fun dispatchFlatValue(flatValue: Any) {
        when (flatValue) {
            is JSONObject -> dispatchJsb(JsonPath.root, flatValue)
            else -> { /* primitive value, nothing to dispatch */ }
        }
    }

    private fun dispatchNested(struct: JSONObject) {
        struct.walkJsonTree(JsonPath.root, this::dispatchJsb)
    }

    private fun isJsbObject(jsonObject: JSONObject): Boolean {
        return jsonObject.optString("__type") == "jsb"
    }

    /**
     * Returning true tells walkJsonTree not to descend into a jsb object. The count is raised
     * before subscribing, so the decrement in onJsbResult always has an increment to match.
     */
    private fun dispatchJsb(jsonPath: JsonPath, jsonObject: JSONObject): Boolean {
        if (!isJsbObject(jsonObject)) {
            return false
        }
        pendingCount.incrementAndGet()
        _jsbPaths.add(jsonPath)
        methodListenerStore[jsonObject.jsbCallbackId]
            .subscribe { jsonResult ->
                // Invoke callback with JSON result
                this@LatchStateHolder.onJsbResult(jsonPath, jsonResult)
            }
            .addTo(disposables)
        return true
    }

    private fun onJsbResult(jsonPath: JsonPath, jsonObject: JSONObject) {
        // Build nested data from full path
        var result = jsonObject
        var currentPath = jsonPath
        // For a path root→"a"→"b" and result R, the loop builds {"b":R} and then {"a":{"b":R}},
        // stopping at the root sentinel; a root path leaves R unwrapped, giving {"data":R}.
        while (currentPath !== JsonPath.root) {
            result = jsonOf(currentPath.key to result)
            currentPath = requireNotNull(currentPath.parent)
        }
        val finalJson = jsonOf("data" to result)

        // Update accumulated result
        resultSubject.onNext(requireNotNull(resultSubject.value) merge finalJson)

        // Notify shared stream
        resultsSubject.onNext(finalJson)

        if (pendingCount.decrementAndGet() == 0) {
            allFinishCallback()
        }
    }

    // Descends into nested objects until the callback reports a match
    private fun JSONObject.walkJsonTree(node: JsonPath, callback: (JsonPath, JSONObject) -> Boolean) {
        // Only JSONObject values are visited, so jsb objects inside arrays or at primitive keys
        // are never dispatched.
        for (key in keys()) {
            val value = this[key]
            if (value !is JSONObject) {
                continue
            }
            val path = JsonPath(key, node)
            val terminated = callback(path, value)
            if (!terminated) {
                value.walkJsonTree(path, callback)
            }
        }
    }

    override fun onDispose() {
        disposables.dispose()
    }

    /**
     * An error is returned while the state is Loading or Error; in any other state the result is
     * the first element of the accumulated value.
     */
    fun getResult(): AsyncResult<JSONObject> = when (val state = currentState()) {
        is LatchPage.State.Loading -> AsyncResult.error(BridgeError(-1003, "Script content still loading"))
        is LatchPage.State.Error -> AsyncResult.error(state.exception)
        else -> resultSubject.firstElement()
    }

    fun getJsbPaths(): Set<JsonPath> {
        return _jsbPaths
    }

    // Expose shared results stream
    fun getResultsSubject(): EventSubject<JSONObject> = resultsSubject

    // Handle return value
    fun handleReturnValue(returnValue: JSONObject) {
        // Without "data" nothing is dispatched, and the finish callback runs at once below.
        // The value is stored and the count held above zero first, so jsb results delivered during
        // dispatch merge into it and cannot trigger the finish callback early.
        resultSubject.onNext(returnValue)
        pendingCount.incrementAndGet()
        if (returnValue.has("data")) {
            when (val node = returnValue["data"]) {
                is JSONObject -> if (isJsbObject(node)) {
                    dispatchFlatValue(node)
                } else {
                    dispatchNested(node)
                }
                else -> dispatchFlatValue(node)
            }
        }
        // Runs after dispatch and before the final check, so this callback always precedes
        // allFinishCallback when nothing is pending.
        jsEvaluationFinishCallback()

        // Check if all done (no pending JSB)
        if (pendingCount.decrementAndGet() == 0) {
            allFinishCallback()
        }
    }

    // Handle error
    fun sendError(code: Int, message: String) {
        // The code is negated before it is wrapped in a BridgeError.
        errorCallback(BridgeError(-code, message))
    }

    internal class JsonPath(val key: String, val parent: JsonPath? = null) {
        /**
         * Yields this node and then each parent in turn, stopping before the root sentinel; for
         * root itself the sequence is empty.
         */
        fun walkBottomUp(): Sequence<JsonPath> = sequence {
            var node: JsonPath? = this@JsonPath
            while (node !== null && node !== root) {
                yield(node)
                node = node.parent
            }
        }

        companion object {
            /**
             * Sentinel for the top of every path, and the only node without a parent; the code
             * compares it by identity and never by key.
             */
            @JvmStatic
            val root = JsonPath("__root")
        }
    }
}
