/*
 * Logs the new language, then dismisses any JalsaVan popup through the registered controller, just
 * as the auth observer does on login changes.
 */
package app.jalsavan

import app.compat.CompatHelper
import app.language.LanguageListener
import app.registry.ServiceRegistry
import popup2.PopupController

class JalsaVanLanguageObserver : LanguageListener {
    override fun onLanguageChanged(language: String) {
        CompatHelper.logPlain("JalsaVanLanguageObserver", "onLanguageChanged $language")
        ServiceRegistry.first(PopupController::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanManager")
            .dismiss()
    }

}
