/*
 * Startup task that takes the application context from the service registry and passes it to
 * AppHolder.init.
 */
package com.bytedance.i18n.magellan.floweventbus.init

import app.registry.ServiceRegistry
import app.global.AppHolder
import app.startup.BaseStartupTask
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
class FlowEventBusInitTask: BaseStartupTask() {
    override fun run() {
        val context = ServiceRegistry.first<IAppContextProvider>().getContext()
        AppHolder.init(context)
    }
}
