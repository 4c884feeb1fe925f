// Stand-in for the SmartRouter SDK's route interceptor: asked before a route reaches its target.
package com.bytedance.router.interceptor;

import android.content.Context;

import com.bytedance.router.RouteIntent;

public interface IInterceptor {
    /** Whether this interceptor wants the route at all. */
    boolean canHandle(RouteIntent routeIntent);

    /** Handles the route; true stops it here, false lets it go on to the next one and the table. */
    boolean onInterceptRoute(Context context, RouteIntent routeIntent);
}
