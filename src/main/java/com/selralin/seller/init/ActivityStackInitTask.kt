/*
 * Startup task whose run looks up the first registered app-context provider in ServiceRegistry,
 * matched by class and by a path-style name string, and passes its context to
 * ActivityTracker.init.
 */
package com.selralin.seller.init

import app.activity.ActivityTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class ActivityStackInitTask : BaseStartupTask() {
    override fun run() {
        ActivityTracker.init(
            ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )
    }
}
