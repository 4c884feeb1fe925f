/*
 * Holds a category's name, its messages if any, and whether more exist.
 */
package category

import client.Message

data class CategoryData(
    val messages: List<Message>? = null,
    val categoryName: String = "",
    val hasMore: Boolean = false,
)
