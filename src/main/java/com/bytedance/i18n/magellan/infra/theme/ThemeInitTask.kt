/*
 * A startup task that fetches the application context from the service registry and hands it to
 * AppInitializer.initialize when the startup framework runs it.
 */
package com.bytedance.i18n.magellan.infra.theme

import app.init2.AppInitializer
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.startup.BaseStartupTask

class ThemeInitTask : BaseStartupTask() {
    override fun run() {
        val context = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        AppInitializer.initialize(context)
    }
}
