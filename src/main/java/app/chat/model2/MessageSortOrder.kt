/*
 * Message ordering where 0 is descending and 1 is ascending.
 */
package app.chat.model2

enum class MessageSortOrder(private val value: Int) {
    MESSAGE_DESC(0),
    MESSAGE_ASC(1);
}
