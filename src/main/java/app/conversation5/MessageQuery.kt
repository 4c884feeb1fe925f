/*
 * Per-query parameters that queryConversations accepts as a list.
 */
package app.conversation5

interface MessageQuery {
    val type: Int
    val keyword: String
    val limit: Int
    val startIndex: Long
    val cursor: Long
}
