/*
 * Wraps a consumer so that, unless the subscribe params are marked reused, each value reaches it
 * on the main thread: inline when already there, otherwise posted to its handler.
 */
package app.bindings

import torravan.SubscribeParams
import threading.MainThread

class MainThreadInvoker(
    private val params: SubscribeParams<Any?>,
    private val consumer: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (params.isReused) {
            consumer.invoke(value)
        } else {
            val function: () -> Unit = { consumer.invoke(value) }
            if (MainThread.isMainThread()) {
                function.invoke()
            } else {
                MainThread.handler().post(function)
            }
        }
    }
}
