/*
 * Builds one host list when this file's top-level values first initialize. It holds the registered
 * domain provider's main domain followed by two fixed hosts.
 */
package app.depend

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
/**
 * provide the dynamic host
 * */
private val DOMAIN_LIST = listOf(
    ServiceRegistry
        .first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider")
        .getMainDomain(),
    "shop-one.example",
    "shop-two.example"
)

/**
 * Returns that same list every call.
 */
fun getDomainList() : List<String> {
    return DOMAIN_LIST
}
