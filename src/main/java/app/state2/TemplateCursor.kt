package app.state2

import seller.data.livestream.Page

/**
 * Where the template list's next page starts: the page (cursor, count) that the next request sends.
 */
data class TemplateCursor(val page: Page)
