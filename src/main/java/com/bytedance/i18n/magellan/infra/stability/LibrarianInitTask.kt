/*
 * Initializes LibraryLoader with the application context and version name from the registered
 * IAppContextProvider, and passes null as the third argument. Any exception thrown by require or
 * init propagates out of run.
 */
package com.bytedance.i18n.magellan.infra.stability

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import libloader.LibraryLoader
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
internal class LibrarianInitTask : BaseStartupTask() {
    override fun run() {
        LibraryLoader.init(
            ServiceRegistry.require(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context,
            ServiceRegistry.require(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getVersionName(),
            null
        )
    }
}
