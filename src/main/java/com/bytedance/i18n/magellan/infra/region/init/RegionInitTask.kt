/*
 * Startup task that registers the region change listener and fills in a stored region when none is
 * set. Its dependencies are resolved from the service registry when the task is constructed. It
 * reads the region from RegionProvider only when RegionStore holds no usable value.
 */
package com.bytedance.i18n.magellan.infra.region.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.registry.ServiceRegistry
import app.datetime.ContextualInfoProvider
import app.region.RegionValidator
import app.region4.RegionChangeListener
import app.region4.RegionProvider
import regionstore.RegionStore
import app.startup.BaseStartupTask
class RegionInitTask : BaseStartupTask() {
    /**
     * Registry lookups for these fields happen at construction, before run is called.
     */
    private val appContextProvider: AppContextProvider = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    )
    private val regionManager: ContextualInfoProvider = ServiceRegistry.first(
        ContextualInfoProvider::class.java,
        "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
    )
    private val domainProvider: DomainProvider = ServiceRegistry.first(
        DomainProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
    )

    override fun run() {
        // The listener is registered before the stored region may be written below.
        RegionChangeListener.register()
        // A non-blank stored region is kept as is; only a missing or blank one is replaced by the
        // provider's value for the app context.
        if (!RegionValidator.isNonBlankRegion(RegionStore.region)) {
            RegionStore.region = RegionProvider.loadValue(appContextProvider.getContext())
        }
    }
}
