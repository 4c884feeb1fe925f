/*
 * Initializes the image pipeline at startup. It logs a marker, then passes FrescoInitializer the
 * context of the first app-context provider that ServiceRegistry returns.
 */
package com.bytedance.i18n.magellan.infra.frescoinit.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.compat.CompatHelper
import app.drawable.FrescoInitializer
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class FrescoInitTask : BaseStartupTask() {

    override fun run() {
        CompatHelper.logPlain("FrescoInitTask", "run:ih")
        FrescoInitializer.initialize(
            ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )
    }

}
