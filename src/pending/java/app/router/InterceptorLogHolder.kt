package app.router

import android.content.Context
import app.interceptor.RouteInterceptor
import com.bytedance.router.b_2

internal object InterceptorLogHolder : RouteInterceptor {

    var logParamsThreadLocal = ThreadLocal<MutableMap<String, Any>?>()
    val logParams: MutableMap<String, Any>?
        get() = logParamsThreadLocal.get()

    override fun onIntercept(context: Context?, routeIntent: b_2): Boolean {
        // Each interception replaces the map with a fresh empty one, so params never carry over
        // between routes on a thread.
        logParamsThreadLocal.set(mutableMapOf())
        // Returning false lets routing continue; this interceptor only resets log state.
        return false
    }

    override fun matchesRoute(routeIntent: b_2?): Boolean {
        // Matches every route so the map is reset before each one.
        return true
    }
}
