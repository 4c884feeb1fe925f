/*
 * Supplies a fixed configuration list for the two hybrid tabs, orders and then products, each
 * pairing an event id, a lynxview page URL with percent-encoded query values and a list of region
 * codes.
 */
package talnezo

/**
 * Holds no state, so create can be called any number of times with the same result.
 */
class TalneZoConfigSource {
    /**
     * Builds fresh TalneZoItemConfig objects on every call; both entries carry the same eight
     * regions, GB, US, ID, VN, TH, MY, PH and SG.
     */
    fun create(): List<TalneZoItemConfig> {
        // Each tabId here must match what the finders look up, "talnezo_orders" or
        // "talnezo_products", or that tab is never found.
        return listOf(
            TalneZoItemConfig(
                tabId = "talnezo_orders",
                jalsaVanEventId = "orders_page",
                tabUrl = "ttseller://lynxview?hide_source=1&trans_status_bar=1&hide_nav_bar=1&container_bg_color=F5F6F7&disableBounces=1&__INTERNAL_ROUTE__=%2Forders&__status_bar=true&should_full_screen=1&tab=awaiting-shipment&surl=https%3A%2F%2Fstatic-cdn.example%2Fobj%2Fsource-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_order%2Flist%2Ftemplate%2Ftemplate.js&bundle=list%2Ftemplate%2Ftemplate.js&channel=fe_seller_lynx_order",
                supportRegions = listOf("GB", "US", "ID", "VN", "TH", "MY", "PH", "SG")
            ),
            TalneZoItemConfig(
                tabId = "talnezo_products",
                jalsaVanEventId = "product_manage_center",
                tabUrl = "ttseller://lynxview?surl=https%3A%2F%2Fresource-cdn.example%2Fobj%2Fsource-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_product%2Flist%2Ftemplate%2Ftemplate.js&channel=fe_seller_lynx_product&bundle=list%2Ftemplate%2Ftemplate.js&trans_status_bar=1&__status_bar=true&container_bgcolor=F5F6F7&track_params=%7B%22prev_page_name%22%3A%22home_page%22%7D%20",
                supportRegions = listOf("GB", "US", "ID", "VN", "TH", "MY", "PH", "SG")
            )
        )
    }
}
