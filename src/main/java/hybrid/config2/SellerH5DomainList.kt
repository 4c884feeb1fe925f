/*
 * Keeps one shared, read-only list of seller H5 host-and-path prefixes, created once when the
 * object is first used, which SellerH5DomainProvider hands out.
 */
package hybrid.config2

/**
 * Seller H5 domain entries (host and path prefixes, not full URLs).
 */
object SellerH5DomainList {
    /**
     * Holds 28 distinct entries, and several hosts come in lf16/lf19 or sf16/sf19 pairs with the
     * same path. Some entries are string prefixes of others: ".../obj/oec-magellan-sg/i18n" begins
     * ".../obj/oec-magellan-sg/i18n/ecom/seller_app_h5", and ".../obj/static-tx/i18n" begins the
     * matching governance/view entry. A startsWith test against every entry therefore accepts the
     * longer paths through the shorter ones too. Entries carry no scheme, so a full URL must have
     * its scheme stripped before such a comparison.
     */
    val DOMAINS: List<String> = listOf(
        "api.shop-alpha.example/m",
        "api.shop-beta.example/m",
        "sf16-cdn-sg.static-host.example/goofy/i18n/ecom/seller_app_h5",
        "sf16-cdn-sg.static-host.example/goofy/i18n/ecom/seller_app_data_h5",
        "lf16-cdn.asset-host.example/obj/goofy-sg/i18n/ecom/seller_app_h5",
        "lf16-cdn.asset-host.example/obj/goofy-sg/i18n/ecom/seller_app_data_h5",
        "lf16-cdn.asset-host.example/obj/oec-magellan-us/i18n/ecom/seller_app_h5",
        "lf16-cdn.asset-host.example/obj/oec-magellan-sg/i18n/ecom/seller_app_h5",
        "lf16-csp.asset-host.example/obj/csp-oec-sg/ies/fe_csp_contact_platform",
        "lf16-csp.asset-host.example/obj/csp-oec-sg/gne/fe_csp_contact_platform",
        "lf16-cdn.asset-host.example/obj/oec-magellan-sg/i18n",
        "lf16-cdn.asset-host.example/obj/oec-magellan-us/i18n",
        "lf16-cdn-tos.media-host.example/obj/static-tx/i18n",
        "lf19-cdn-tos.media-host.example/obj/static-tx/i18n",
        "lf16-csp.asset-host.example/obj/csp-oec-us/ies/im-page-mobile",
        "lf19-csp.asset-host.example/obj/csp-oec-us/ies/im-page-mobile",
        "lf16-csp.asset-host.example/obj/csp-oec-sg/ies/im-page-mobile",
        "lf19-csp.asset-host.example/obj/csp-oec-sg/ies/im-page-mobile",
        "lf16-csp-store.media-host.example/obj/csp-oec-tx/ies/im-page-mobile",
        "lf19-csp-store.media-host.example/obj/csp-oec-tx/ies/im-page-mobile",
        "sf16-cdn-va.static-host.example/obj/static-us/i18n/ecom/governance/view",
        "sf19-cdn-va.static-host.example/obj/static-us/i18n/ecom/governance/view",
        "sf16-cdn-sg.static-host.example/obj/static-sg/i18n/ecom/governance/view",
        "sf19-cdn-sg.static-host.example/obj/static-sg/i18n/ecom/governance/view",
        "sf16-cdn-useast2a.static-host.example/obj/static-aiso/i18n/ecom/governance/view",
        "sf19-cdn-gcp.static-host.example/obj/static-aiso/i18n/ecom/governance/view",
        "lf16-cdn-tos.media-host.example/obj/static-tx/i18n/ecom/governance/view",
        "lf19-cdn-tos.media-host.example/obj/static-tx/i18n/ecom/governance/view"
    )
}
