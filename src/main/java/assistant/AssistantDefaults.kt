/*
 * Built-in fallback values for the assistant's supported pages and regions, used as
 * AssistantSettings defaults when the JSON leaves them out.
 */
package assistant

/**
 * The single key "default_config" maps to the list of page identifiers.
 */
val DEFAULT_PAGES: Map<String, List<String>> = mapOf(
    "default_config" to listOf(
        "home_page",
        "product_manage_center",
        "orders_page",
        "chat_list",
        "settings_page",
        "more_page",
        "app_home_open_collaboration_card_item",
        "daily_insights_overview",
        "seller_analytics",
        "video_center",
        "live_center",
        "campaign_cell_item_card",
        "insight_sales",
        "insight_orders",
        "insight_visitors"
    )
)

/**
 * Region codes are matched as plain strings.
 */
val DEFAULT_REGIONS: List<String> = listOf(
    "ID", "VN", "MY", "TH", "SG", "PH",
    "US", "UK", "GB", "FR", "DE", "IE",
    "IT", "ES"
)
