// Stand-in for the SmartRouter SDK's route action: a route target that runs code instead of starting an activity.
package com.bytedance.router.route;

import android.content.Context;
import android.os.Bundle;

public interface RouteAction {
    /** Runs the action for the url; extra holds the url's query parameters and the route's params. */
    Object open(Context context, String url, Bundle extra);
}
