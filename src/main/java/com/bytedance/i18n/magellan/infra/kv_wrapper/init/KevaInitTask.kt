/*
 * Startup task that takes the app context from the first registered IAppContextProvider and hands
 * it to the Keva builder singleton. The context is set before PrefsHelper.init runs.
 */
package com.bytedance.i18n.magellan.infra.kv_wrapper.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.keva.KevaBuilder
import app.galretec.PrefsHelper
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class KevaInitTask : BaseStartupTask() {
    override fun run() {
        val context = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
        KevaBuilder.getInstance().setContext(context)
        PrefsHelper.init()
    }
}
