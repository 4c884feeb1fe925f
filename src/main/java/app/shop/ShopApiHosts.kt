/*
 * Supplies constant shop host names by implementing DomainProvider: one web host plus API hosts
 * for the default, row, partner, EU and US variants, each from a fixed getter.
 */
package app.shop

class ShopApiHosts(
): DomainProvider {
    override val rowApiHost: String
        get() = "api.row.shop.example"
    override val apiHost: String
        get() = "api.shop.example"
    override val webHost: String
        get() = "shop.example"
    override val partnerApiHost: String
        get() = "api.marketplace.example"
    override val euApiHost: String
        get() = "api.eu.shop.example"
    override val usApiHost: String
        get() = "api.shop-us.example"
}
