/*
 * Lets code holding a RouteIntent read the current thread's interceptor log map; the intent itself
 * is not consulted.
 */
package app.router

import com.bytedance.router.RouteIntent

val RouteIntent.interceptorLogParams: Map<String, Any>?
    get() {
        return InterceptorLogHolder.logParams
    }
