/*
 * Holds the current Page of the template list.
 */
package app.state2

import seller.data.livestream.Page

data class TemplateCur(
    // 当前页
    val page: Page,
)
