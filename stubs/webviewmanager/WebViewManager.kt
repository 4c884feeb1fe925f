// Stand-in for the web view manager SDK: the configurator whose settings factory sets up each web view it makes.
package webviewmanager

import android.webkit.WebSettings

object WebViewManager {
    fun interface SettingsFactory {
        fun apply(settings: WebSettings)
    }

    class Configurator {
        var settingsFactory: SettingsFactory? = null
            private set

        fun setSettingsFactory(factory: SettingsFactory) {
            settingsFactory = factory
        }
    }

    private val configurator = Configurator()

    fun getConfigurator(): Configurator? = configurator
}
