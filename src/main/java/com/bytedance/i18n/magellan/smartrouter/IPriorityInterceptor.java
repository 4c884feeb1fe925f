package com.bytedance.i18n.magellan.smartrouter;

import com.bytedance.router.interceptor.IInterceptor;

/**
 * A route interceptor with a place in the order: SmartRouterInitTask adds these highest priority
 * first, ahead of the plain interceptors, and no two may share a priority.
 */
public interface IPriorityInterceptor extends IInterceptor {
    int getPriority();
}
