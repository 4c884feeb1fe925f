/*
 * Makes two registry lookups: it first fetches the app context, then asks the contextual-info
 * provider to read its source from that context.
 */
package app.depend

import app.common.CarrierRegionParam
import app.datetime.ContextualInfoProvider
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
class RegionCodeProvider : CarrierRegionParam {
    override fun get(): String {
        val context = ServiceRegistry.first(
            AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        // A null from readSource becomes an empty string, so callers never receive null.
        return ServiceRegistry.first(
            ContextualInfoProvider::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
        ).readSource(context) ?: ""
    }
}
