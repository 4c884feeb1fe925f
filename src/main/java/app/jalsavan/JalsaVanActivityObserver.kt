/*
 * Forwards activity lifecycle to the popup controller registered under the IJalsaVanManager key.
 * Activity creation calls onPageStart and destruction calls onPageStop, both with the same
 * activity.
 */
package app.jalsavan

import activitylifecycle.ActivityLifecycleListener
import android.app.Activity
import android.os.Bundle
import app.registry.ServiceRegistry
import popup2.PopupController

class JalsaVanActivityObserver : ActivityLifecycleListener {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The super call runs first, and the popup controller is notified after it.
        super.onActivityCreated(activity, savedInstanceState)
        ServiceRegistry.first(PopupController::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanManager")
            .onPageStart(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        ServiceRegistry.first(PopupController::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanManager")
            .onPageStop(activity)
    }
}
