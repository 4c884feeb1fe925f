/*
 * Hands out SellerH5DomainList.DOMAINS, and each call returns the same list instance.
 */
package hybrid.config2

class SellerH5DomainProvider {
    fun getDomains(): List<String> = SellerH5DomainList.DOMAINS
}
