/*
 * Enumerates the two list orderings: by wait time or by last message.
 */
package conversation.list

enum class SortType {
    WAIT_TIME,
    LAST_MESSAGE
}
