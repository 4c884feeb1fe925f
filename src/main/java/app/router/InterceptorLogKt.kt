package app.router

import com.bytedance.router.RouteIntent as b_2

/**
 * Ignores the receiver and reads the current thread's map, so it is null until onIntercept has run
 * on this thread.
 */
val b_2.interceptorLogParams: Map<String, Any>?
    get() {
        return InterceptorLogHolder.logParams
    }
