package app.rallavio

import android.content.Context
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import zl0.PermissionConfigProvider

/**
 * The bridge's call authentication (RallaVio) as Spark's init sets it up: turned on, with the
 * bridge's permission config read from the app's own storage (the "xbridge_permission"
 * preferences, entry by key), so the config loads at once.
 */
object RallaVioInitializer {
    private const val STORE = "xbridge_permission"

    private class PreferencesConfigProvider(context: Context) : PermissionConfigProvider {
        private val preferences = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)

        override val storage = object : PermissionConfigProvider.Storage {
            override fun getEntry(key: String): PermissionConfigProvider.Entry? =
                preferences.getString(key, null)?.let { PermissionConfigProvider.Entry(it) }
        }
    }

    fun register() {
        val context = ServiceRegistry.first(
            IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        BDXBridge.enableRallaVio(true)
        BDXBridge.setPermissionConfigProvider(PreferencesConfigProvider(context))
    }
}
