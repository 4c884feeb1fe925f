/*
 * Hands out preferences from a fixed Keva-backed factory. A null context is replaced by the app
 * context from the service registry before the factory is called. getDefaultPreferences asks the
 * factory whether to request multi-process support, and this factory answers false.
 */
package app.cache4

import android.content.Context
import android.content.SharedPreferences
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
object SharedPreferencesProvider {
    private val factory: SharedPreferencesFactory = KevaSharedPreferencesFactory()

    fun getPreferences(context: Context?, name: String, isSupportMultiProcess: Boolean): SharedPreferences {
        val ctx = context
            ?: ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        return factory.createPreferences(ctx, name, isSupportMultiProcess)
    }

    fun getDefaultPreferences(name: String): SharedPreferences {
        return getPreferences(null, name, factory.isMultiProcessSupported())
    }
}
