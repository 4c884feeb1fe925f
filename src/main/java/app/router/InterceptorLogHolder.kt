/*
 * Gives each thread that runs routing a fresh, empty log-parameter map. onInterceptRoute replaces
 * the thread's map on every route, and returning false lets routing carry on, so later code on the
 * same thread reads that route's map through logParams.
 */
package app.router

import android.content.Context
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import com.bytedance.router.RouteIntent

internal object InterceptorLogHolder : RouteInterceptor {

    /**
     * Per-thread storage, so routes on different threads never share a map; a thread that has not
     * routed yet reads null.
     */
    var logParamsThreadLocal = ThreadLocal<MutableMap<String, Any>?>()
    val logParams: MutableMap<String, Any>?
        get() = logParamsThreadLocal.get()

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent): Boolean {
        logParamsThreadLocal.set(mutableMapOf())
        return false
    }

    override fun canHandle(routeIntent: RouteIntent?): Boolean {
        return true
    }
}
