/*
 * Exposes the latest settings as a read-only StateFlow that starts as null. Nothing appears until
 * initFlowProvider runs. It registers a listener whose updates overwrite the flow with live
 * values, requests an update, and reads the cache on a background coroutine. The cached snapshot
 * is written only while the flow is still null, so it can never replace a live value that arrived
 * first, while a later live update still replaces it.
 */
package seller.settings

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import executor.ExecutorDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import settings.SettingsManager2
import settingsstore.SettingsUpdate

object SettingsFlowProvider {

    /**
     * Backing mutable flow, where null means neither cached nor live settings have arrived yet.
     */
    private val settingsFlow: MutableStateFlow<RawSettings?> =
        MutableStateFlow(null)

    // -------------------------------------------------------
    // API publique
    // -------------------------------------------------------

    val settingsState: StateFlow<RawSettings?>
        get() = settingsFlow

    // -------------------------------------------------------
    // Initialisation
    // -------------------------------------------------------

    fun initFlowProvider() {
        // Abonnement aux mises à jour des settings
        SettingsManager2.registerListener({ update ->
            applySettings(update)
        }, true)

        SettingsManager2.requestUpdate(true)

        // Pré-charge les settings en cache
        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            // The cache read runs on the background dispatcher. It uses the app context taken from
            // the service registry.
            val cached = SettingsManager2.getCachedSettings(
                ServiceRegistry.first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context
            )
            if (cached != null) {
                // This write only applies while no value is set, so a late cache read keeps a newer live value.
                settingsFlow.compareAndSet(null, RawSettings(
                    isCache = true,
                    token = cached.token,
                    appSettings = cached.appSettings,
                    userSettings = cached.userSettings
                ))
            }
        }
    }

    /**
     * Each live update replaces the whole snapshot unconditionally and marks it as not cached,
     * whether or not a cached value is present.
     */
    private fun applySettings(update: SettingsUpdate) {
        settingsFlow.value = RawSettings(
            isCache = false,
            token = update.token,
            appSettings = update.appSettings,
            userSettings = update.userSettings
        )
    }
}
