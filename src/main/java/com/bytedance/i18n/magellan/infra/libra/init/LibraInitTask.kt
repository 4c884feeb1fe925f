/*
 * Startup task that calls LibraSdk.init and then starts the SDK on the same thread. It passes the
 * app context, the config text from the registered LibraConfigProvider, and the settings, JSON and
 * URL adapters defined alongside it.
 */
package com.bytedance.i18n.magellan.infra.libra.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import libra.LibraSdk
import libraconfig.LibraConfigProvider
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
import android.content.pm.ApplicationInfo
class LibraInitTask : BaseStartupTask() {
    override fun run() {
        val application = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context

        LibraSdk.init()
        LibraSdk.start(
            context = application,
            text = ServiceRegistry.first(LibraConfigProvider::class.java, "com/bytedance/i18n/magellan/infra/libra/api/LibraConfigProvider").text,
            isDebug = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
            settingsReader = LibraSettingsReader(application),
            jsonParser = LibraJsonParser(),
            logger = { logMessage(it) },
            urlProcessor = LibraUrlProcessor()
        )
    }

    private fun logMessage(message: String) {
    }
}
