package com.bytedance.i18n.magellan.spark_kit.spark

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.registry.ServiceRegistry
object LinkUrlProvider {
    fun getLinkBaseUrl(): String {
        val domainProvider: DomainProvider = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        // The domain is a bare host, so the scheme is added here; callers append after the slash.
        return "https://${domainProvider.getDomain()}/link/"
    }
}
