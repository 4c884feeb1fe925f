/*
 * Codes each marketing page variant as a fixed integer from 1 to 5.
 */
package app.codes

enum class MarketingPageType private constructor(private val value: Int) {
    MARKETING_PAGE(1), // 营销创作入口、无横幅首刷引导
    MARKETING_HYBRID_PAGE(2),
    NEW_NEVER_POST_PAGE(3), // 过渡期3个页面
    ABANDON_POST_PAGE(4), // 过渡期3个页面
    FREQUENT_POST_PAGE(5) // 过渡期3个页面
}
