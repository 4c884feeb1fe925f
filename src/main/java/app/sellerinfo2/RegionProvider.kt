/*
 * Supplies the region parameter by looking up two registered services and passing the app context
 * from the second to the first's cached-value read.
 */
package app.sellerinfo2

import app.common.RegionParam
import app.datetime.ContextualInfoProvider
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider

class RegionProvider : RegionParam {

    override fun get(): String {
        val regionManager =
            ServiceRegistry.first(
                ContextualInfoProvider::class.java,
                "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
            )
        val contextProvider =
            ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
            )
        // Both services are looked up again on every call, and nothing is cached in this class.
        return regionManager.readCachedValue(contextProvider.getContext())
    }
}
