package app.shop

/**
 * The shop API hosts by region, as ShopApiHosts names them.
 */
interface DomainProvider {
    val rowApiHost: String
    val apiHost: String
    val webHost: String
    val partnerApiHost: String
    val euApiHost: String
    val usApiHost: String
}
