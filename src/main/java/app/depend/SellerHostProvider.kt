/*
 * Implements the domain provider by delegating each getter to the current app config's
 * domainConfig, read fresh on every call. DomainListHolder reads the registered provider's main
 * domain only once. If this class is that provider, later config changes will not reach that list.
 */
package app.depend

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.selralin.seller.AppConfigHolder

class SellerHostProvider : DomainProvider {
    override fun getMainDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().mainDomain()
    }

    override fun getWebDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().webDomain()
    }

    override fun getApiDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().apiDomain()
    }

    override fun getLoginDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().loginDomain()
    }

    override fun getCdnDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().cdnDomain()
    }

    override fun getStaticDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().staticDomain()
    }

    /**
     * The regional getters map one-to-one onto same-named domainConfig accessors. Choosing between
     * them by region is left to callers.
     */
    override fun getUsDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().usDomain()
    }

    override fun getEuropeDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().europeDomain()
    }

    override fun getIndonesiaDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().indonesiaDomain()
    }

    override fun getRowDomain(): String {
        return AppConfigHolder.appConfig.domainConfig().rowDomain()
    }
}
