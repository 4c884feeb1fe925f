/*
 * Connects a reactive state stream to a JavaScript call. subscribe registers result and error
 * handlers, and each emission or failure becomes a JSONObject that is handed to finishWithResult,
 * after which onCall runs. A successful result carries latch_code 1, the leaf paths under
 * jsb_paths, and the emitted state's fields merged in. An error carries the message and code taken
 * from BridgeError. unsubscribe disposes the held subscription.
 */
package jsbridge.call

import app.latch2.StateHolder
import bridgeutil.BridgeError
import bridgeutil.jsonArrayOf
import bridgeutil.jsonObjectOf
import bridgeutil.mergeJsonObject
import bridgeutil.namesToJsonArray
import org.json.JSONArray
import org.json.JSONObject
import reactive.Disposable
import java.util.LinkedList

class JsCallHandler(
    private val stateHolder: StateHolder,
    private val onCall: () -> Unit,
    private val finishWithResult: (json: JSONObject) -> Unit
) {
    private var subscription: Disposable? = null

    private fun handleError(throwable: Throwable) {
        val info = BridgeError.from(throwable)
        val err = jsonObjectOf(
            "message" to info.message,
            "latch_code" to info.code()
        )
        finishWithResult(err)
        onCall()
    }

    private fun handleResult(stateValue: JSONObject) {
        // Each leaf becomes one inner array of its path keys, so jsb_paths is an array of arrays.
        val callResult = jsonArrayOf(
            stateHolder.leaves()
                .asSequence()
                .map(::pathToJsonArray)
        )
        var res = jsonObjectOf(
            "latch_code" to 1,
            "jsb_paths" to callResult
        )
        res = mergeJsonObject(res, stateValue)
        finishWithResult(res)
        onCall()
    }

    // Keys are collected in reverse order of the ancestor walk.
    private fun pathToJsonArray(path: StateHolder.StateNode): JSONArray {
        val keys = LinkedList<Any>()
        path.ancestors().forEach { keys.addFirst(it.key()) }
        return namesToJsonArray(keys)
    }

    fun subscribe() {
        subscription = stateHolder
            .observable()
            .subscribe(::handleResult, ::handleError)
    }

    fun unsubscribe() {
        subscription?.dispose()
    }
}
