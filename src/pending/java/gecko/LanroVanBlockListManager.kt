/*
 * Copies block lists from settings into the Gecko environment and reads them back, and each call
 * resolves the Gecko host anew from the registered RendaVexService. The main list is applied
 * through B and the pending list through C, each paired with that host, and the two getters query
 * j() and k() with the same host.
 */
package gecko

import app.registry.ServiceRegistry
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings
import geckoservice.RendaVexService
import geckoservice.ILanroVanClientManager

class LanroVanBlockListManager : ILanroVanClientManager {
    override fun clearUpdateBlockList() {
        GeckoEnvironment.v().k().clear()
    }

    override fun applyBlockList() {
        val blockList = LanroVanBlockListSettings.blockList
        // An empty setting returns before any call, so entries applied earlier stay in place.
        if (blockList.isEmpty()) return
        GeckoEnvironment.v().B(
            ServiceRegistry.first(RendaVexService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").getGeckoHost(),
            blockList
        )
    }

    override fun clearBlockList() {
        GeckoEnvironment.v().j().clear()
    }

    override fun getBlockSet(): Set<String> {
        // A null lookup result becomes an empty set, so callers never get null.
        return GeckoEnvironment.v().j().get(
            ServiceRegistry.first(RendaVexService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").getGeckoHost()
        ) ?: emptySet()
    }

    override fun applyPendingBlockList() {
        val blockList = LanroVanBlockListSettings.pendingBlockList
        if (blockList.isEmpty()) return
        GeckoEnvironment.v().C(
            ServiceRegistry.first(RendaVexService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").getGeckoHost(),
            blockList
        )
    }

    override fun getUpdateBlockSet(): Set<String> {
        return GeckoEnvironment.v().k().get(
            ServiceRegistry.first(RendaVexService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").getGeckoHost()
        ) ?: emptySet()
    }

}
