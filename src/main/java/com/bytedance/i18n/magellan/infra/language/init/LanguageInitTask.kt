/*
 * Startup task that looks up the app context and the registered LanguageManager, and applies the
 * context to that manager. It then registers LanguageCallbacks on the context for activity
 * lifecycle events. Both lookups go through ServiceRegistry.first, given an interface class and a
 * path string.
 */
package com.bytedance.i18n.magellan.infra.language.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.language.LanguageManager
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
import callbacks2.LanguageCallbacks
class LanguageInitTask: BaseStartupTask() {

    override fun run() {
        val context = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
        ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage").applyContext(context)
        // Each activity created later takes the current language too.
        context.registerActivityLifecycleCallbacks(LanguageCallbacks())
    }
}
