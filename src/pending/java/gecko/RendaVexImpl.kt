/*
 * Supplies hosts and region for Gecko and hybrid pages from the HybridHostProvider in the service
 * registry. API, web, region and fallback values come from the provider fetched once at
 * construction, while the Gecko host fetches it again on each call. Non-debuggable builds get the
 * EU host, and debuggable builds pick a host from the local test mode.
 */
package gecko

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.BaseHostConfig
import app.shop.HybridHostProvider
import app.shop.LocalTestDepend
import geckodepend.GeckoLocalTestDepend
import geckoservice.RendaVexService
import geo.CountryCode

class RendaVexImpl : RendaVexService, BaseHostConfig {

    /**
     * Resolved once when the object is created and reused by the four plain getters.
     */
    private val configDepend: HybridHostProvider =
        ServiceRegistry.first(HybridHostProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend")

    // looked up again on every access
    private val currentDepend: HybridHostProvider
        get() = ServiceRegistry.first(HybridHostProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend")

    override fun getApiHost(): String {
        return configDepend.getApiHost()
    }

    override fun getWebHost(): String {
        return configDepend.getWebHost()
    }

    override fun getGeckoHost(): String {
        if (ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebuggable()) {
            return when (ServiceRegistry.first(GeckoLocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/depend/IGeckoLocalTestDepend").getMode()) {
                GeckoLocalTestDepend.Mode.BOE -> {
                    currentDepend.getUsHost()
                }
                GeckoLocalTestDepend.Mode.PPE -> {
                    currentDepend.getPpeHost()
                }
                GeckoLocalTestDepend.Mode.ONLINE -> {
                    currentDepend.getEuHost()
                }
                // DEFAULT follows the local test settings: isBoe wins over isPpe when both are
                // set, and an empty chosen host falls back to the EU host, so isPpe with an empty
                // PPE host yields getEuHost().
                GeckoLocalTestDepend.Mode.DEFAULT -> {
                    val value = ServiceRegistry.first(LocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings()
                    val host: String = when {
                        value.isBoe -> {
                            currentDepend.getUsHost()
                        }
                        value.isPpe -> {
                            currentDepend.getPpeHost()
                        }
                        else -> currentDepend.getEuHost()
                    }
                    host.takeIf { it.isNotEmpty() } ?: currentDepend.getEuHost()
                }
                else -> currentDepend.getEuHost()
            }
        }
        return currentDepend.getEuHost()
    }
    override fun getRegion(): CountryCode {
        return configDepend.getRegion()
    }
    override fun getFallbackHost(): String {
        return configDepend.getFallbackHost()
    }
}
