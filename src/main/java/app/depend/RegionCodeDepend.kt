/*
 * Supplies MccMncParam's value by asking the contextual info provider for a fallback reading from
 * the app context, and returns an empty string when that reading is null.
 */
package app.depend

import app.common.MccMncParam
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.datetime.ContextualInfoProvider
import app.registry.ServiceRegistry
internal class RegionCodeDepend : MccMncParam {
    override fun get(): String {
        val regionManager = ServiceRegistry.loadOne(ContextualInfoProvider::class.java)!!
        return regionManager.readFallback(
            ServiceRegistry.loadOne(
                AppContextProvider::class.java
            )!!.context
        ) ?: ""
    }
}
