// Stand-in for the SmartRouter SDK's route listener: told how each route went.
package com.bytedance.router;

import android.content.Intent;

public interface RouteListener {
    void onRouteStart(String url);

    void onRouteSuccess(Intent intent);

    void onRouteFail(String url, String error);

    void onRouteMissed(String url);

    void onRouteResult(Object result);

    void onRouteEnd(String url);
}
