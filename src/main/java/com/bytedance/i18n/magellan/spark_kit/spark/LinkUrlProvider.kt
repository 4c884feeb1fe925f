package com.bytedance.i18n.magellan.spark_kit.spark

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.registry.ServiceRegistry
object LinkUrlProvider {
    fun getLinkBaseUrl(): String {
        val domainProvider: DomainProvider = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        // The double slash is part of the returned string, so callers append paths after it.
        return "${domainProvider.getDomain()}/link//"
    }
}
