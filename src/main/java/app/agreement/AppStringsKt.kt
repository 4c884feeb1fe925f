/*
 * Resolves strings through the app context that ServiceRegistry returns for the app-context
 * provider. The lookup is repeated on every call, and appName reads R.string.app_name.
 */
package app.agreement

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.registry.ServiceRegistry
val appName: String
    get() = ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(R.string.app_name)

fun getString(id: Int): String =
    ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(id)
